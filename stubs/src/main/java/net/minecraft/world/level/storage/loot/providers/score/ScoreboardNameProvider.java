// Stand-in for Minecraft's ScoreboardNameProvider (named only, by ScoreboardValue).
package net.minecraft.world.level.storage.loot.providers.score;

public interface ScoreboardNameProvider {
}
