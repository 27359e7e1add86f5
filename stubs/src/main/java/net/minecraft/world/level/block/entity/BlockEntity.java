// Stand-in for Minecraft's BlockEntity: extra data of a placed block (the stand-in's levels hold none).
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
