// Stand-in for Minecraft's ScoreboardNameProvider (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.providers.score;

public class ScoreboardNameProvider {
}
