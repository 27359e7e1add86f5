// Stand-in for Minecraft's Enchantment (plain stand-in; only what the mod calls).
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
