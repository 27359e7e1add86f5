// Stand-in for Minecraft's MobSpawnType (plain stand-in; only what the mod calls).
package net.minecraft.world.entity;

public class MobSpawnType {
}
