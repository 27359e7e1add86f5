// Stand-in for Minecraft's EntityHasScoreCondition (named only: the stand-in has no scoreboard).
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Map;

import net.minecraft.world.level.storage.loot.IntRange;
import net.minecraft.world.level.storage.loot.LootContext;

public record EntityHasScoreCondition(Map<String, IntRange> scores, LootContext.EntityTarget entityTarget) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        // Throws, where vanilla tests the target entity's scores against ranges.
        throw LootItemConditions.unsupported("entity_scores");
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.UNREGISTERED;
    }
}
