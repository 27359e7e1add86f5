// Stand-in for Minecraft's Blocks (plain stand-in; only what the mod calls).
package net.minecraft.world.level.block;

public class Blocks {
}
