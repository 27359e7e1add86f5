// Stand-in for Minecraft's BlockPos (plain stand-in; only what the mod calls).
package net.minecraft.core;

public class BlockPos {
}
