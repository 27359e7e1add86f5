// Stand-in for Minecraft's BlockEntityType (plain stand-in; only what the mod calls).
package net.minecraft.world.level.block.entity;

public class BlockEntityType {
}
