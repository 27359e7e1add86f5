// Stand-in for Minecraft's ScoreboardValue (named only: the stand-in has no scoreboard).
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.score.ScoreboardNameProvider;

public record ScoreboardValue(ScoreboardNameProvider target, String score, float scale) implements NumberProvider {
    @Override
    public float getFloat(LootContext context) {
        // Throws; vanilla returns the target's score times scale.
        throw new UnsupportedOperationException("minecraft:score: the stand-in has no scoreboard");
    }

    @Override
    public LootNumberProviderType getType() {
        return NumberProviders.UNREGISTERED;
    }
}
