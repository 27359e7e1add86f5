// Stand-in for Minecraft's LootItemCondition: a test on a loot context, written as {"condition": type, ...}.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;

import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    /** Dispatches on "condition" through BuiltInRegistries.LOOT_CONDITION_TYPE. */
    Codec<LootItemCondition> DIRECT_CODEC = LootItemConditions.TYPED_CODEC;

    LootItemConditionType getType();

    @FunctionalInterface
    interface Builder {
        LootItemCondition build();
    }
}
