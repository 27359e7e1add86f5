// Stand-in for Minecraft's MatchTool (named only: the stand-in has no item predicates).
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;

import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.world.level.storage.loot.LootContext;

public record MatchTool(Optional<ItemPredicate> predicate) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        throw LootItemConditions.unsupported("match_tool");
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.UNREGISTERED;
    }
}
