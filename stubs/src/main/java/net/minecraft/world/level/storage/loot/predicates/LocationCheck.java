// Stand-in for Minecraft's LocationCheck (named only: the stand-in has no location predicates).
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;

import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.storage.loot.LootContext;

public record LocationCheck(Optional<LocationPredicate> predicate, BlockPos offset) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        // Throws, where vanilla tests the location at origin plus offset.
        throw LootItemConditions.unsupported("location_check");
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.UNREGISTERED;
    }
}
