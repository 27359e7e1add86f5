// Stand-in for Minecraft's UniformGenerator (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.providers.number;

public class UniformGenerator {
}
