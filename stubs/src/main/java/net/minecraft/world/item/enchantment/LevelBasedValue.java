// Stand-in for Minecraft's LevelBasedValue (plain stand-in; only what the mod calls).
package net.minecraft.world.item.enchantment;

public class LevelBasedValue {
}
