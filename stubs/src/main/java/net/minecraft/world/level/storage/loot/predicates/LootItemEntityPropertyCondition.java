// Stand-in for Minecraft's LootItemEntityPropertyCondition (named only: the stand-in has no entity predicates).
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;

import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.world.level.storage.loot.LootContext;

public record LootItemEntityPropertyCondition(Optional<EntityPredicate> predicate, LootContext.EntityTarget entityTarget) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        // Throws; vanilla matches the target entity against the predicate.
        throw LootItemConditions.unsupported("entity_properties");
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.UNREGISTERED;
    }
}
