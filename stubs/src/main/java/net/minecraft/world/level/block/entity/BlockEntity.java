// Stand-in for Minecraft's BlockEntity (plain stand-in; only what the mod calls).
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
