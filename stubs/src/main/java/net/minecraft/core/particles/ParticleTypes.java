// Stand-in for Minecraft's ParticleTypes: the vanilla particles the code names, registered in PARTICLE_TYPE.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType BUBBLE = register("bubble");
    public static final SimpleParticleType FISHING = register("fishing");
    public static final SimpleParticleType SPLASH = register("splash");
    public static final SimpleParticleType LAVA = register("lava");
    public static final SimpleParticleType FLAME = register("flame");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String name) {
        // Minecraft's SimpleParticleType takes an override-limiter flag; this stub's constructor
        // takes none.
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, new SimpleParticleType());
    }
}
