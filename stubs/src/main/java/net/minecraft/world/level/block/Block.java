// Stand-in for Minecraft's Block (plain stand-in; only what the mod calls).
package net.minecraft.world.level.block;

public class Block {
}
