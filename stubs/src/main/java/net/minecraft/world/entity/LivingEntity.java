// Stand-in for Minecraft's LivingEntity (plain stand-in; only what the mod calls).
package net.minecraft.world.entity;

public class LivingEntity {
}
