// Stand-in for Minecraft's BannerPattern (plain stand-in; only what the mod calls).
package net.minecraft.world.level.block.entity;

public class BannerPattern {
}
