// Stand-in for Minecraft's MobSpawnSettings (plain stand-in; only what the mod calls).
package net.minecraft.world.level.biome;

public class MobSpawnSettings {
}
