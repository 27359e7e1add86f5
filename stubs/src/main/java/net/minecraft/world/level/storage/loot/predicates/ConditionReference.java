// Stand-in for Minecraft's ConditionReference (named only: the stand-in has no predicate registry).
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootContext;

public record ConditionReference(ResourceKey<LootItemCondition> name) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        throw LootItemConditions.unsupported("reference");
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.UNREGISTERED;
    }
}
