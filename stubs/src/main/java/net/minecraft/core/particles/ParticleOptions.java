// Stand-in for Minecraft's ParticleOptions (plain stand-in; only what the mod calls).
package net.minecraft.core.particles;

public class ParticleOptions {
}
