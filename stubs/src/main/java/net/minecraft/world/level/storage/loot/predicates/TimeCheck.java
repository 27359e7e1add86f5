// Stand-in for Minecraft's TimeCheck (named only: the stand-in has no day time).
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;

import net.minecraft.world.level.storage.loot.IntRange;
import net.minecraft.world.level.storage.loot.LootContext;

public record TimeCheck(Optional<Long> period, IntRange value) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        throw LootItemConditions.unsupported("time_check");
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.UNREGISTERED;
    }
}
