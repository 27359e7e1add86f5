// Stand-in for Minecraft's BlockEntityType: a kind of block entity (only named as a type by the code).
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
}
