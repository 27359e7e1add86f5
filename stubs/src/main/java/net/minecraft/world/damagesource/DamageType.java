// Stand-in for Minecraft's DamageType: a data-driven kind of damage (the stand-in keeps its message id).
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
