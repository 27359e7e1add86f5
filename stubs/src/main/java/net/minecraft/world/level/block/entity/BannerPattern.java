// Stand-in for Minecraft's BannerPattern: a banner layer pattern (only named as a type by the code).
package net.minecraft.world.level.block.entity;

public class BannerPattern {
}
