/*
 * Registers this library's loot condition types in the vanilla loot condition type registry, under
 * the arcanumlib namespace. ChanceModifierCondition.getType returns CHANCE_MODIFIERS, so data
 * decoded with that codec is written back with the same type.
 */
package com.fendevio.arcanumlib.modules.loot.lootCondition;

import com.fendevio.arcanumlib.compat.astages.HasStageCondition;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class LootConditionTypes {
    /**
     * CONDITION_TYPES must be registered on the mod event bus so these holders bind before loot
     * tables load.
     */
    public static final DeferredRegister<LootItemConditionType> CONDITION_TYPES = DeferredRegister.create(BuiltInRegistries.LOOT_CONDITION_TYPE, "arcanumlib");

    public static final DeferredHolder<LootItemConditionType, LootItemConditionType> CHANCE_MODIFIERS =
            CONDITION_TYPES.register("chance_modifiers", () -> new LootItemConditionType(ChanceModifierCondition.CODEC));

    public static final DeferredHolder<LootItemConditionType, LootItemConditionType> HAS_STAGE =
            CONDITION_TYPES.register("has_stage", () -> new LootItemConditionType(HasStageCondition.CODEC));

    private LootConditionTypes() {

    }

}
