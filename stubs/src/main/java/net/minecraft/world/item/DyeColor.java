// Stand-in for Minecraft's DyeColor (plain stand-in; only what the mod calls).
package net.minecraft.world.item;

public class DyeColor {
}
