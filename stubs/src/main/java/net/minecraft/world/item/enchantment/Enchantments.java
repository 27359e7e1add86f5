// Stand-in for Minecraft's Enchantments (plain stand-in; only what the mod calls).
package net.minecraft.world.item.enchantment;

public class Enchantments {
}
