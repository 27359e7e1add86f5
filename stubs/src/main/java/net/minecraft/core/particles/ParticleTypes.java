// Stand-in for Minecraft's ParticleTypes (plain stand-in; only what the mod calls).
package net.minecraft.core.particles;

public class ParticleTypes {
}
