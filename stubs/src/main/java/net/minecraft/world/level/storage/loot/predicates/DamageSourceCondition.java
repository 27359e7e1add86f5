// Stand-in for Minecraft's DamageSourceCondition (named only: the stand-in has no damage source predicates).
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;

import net.minecraft.advancements.critereon.DamageSourcePredicate;
import net.minecraft.world.level.storage.loot.LootContext;

public record DamageSourceCondition(Optional<DamageSourcePredicate> predicate) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        throw LootItemConditions.unsupported("damage_source_properties");
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.UNREGISTERED;
    }
}
