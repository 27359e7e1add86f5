/*
 * Defines edits made at one position in a list of loot conditions, read from data by a codec keyed
 * on a "type" field. Each operator gives its registered type, whose map codec reads the remaining
 * fields. The caller supplies the list, a valid index and the registry lookups. Removal deletes
 * that slot, and replacement writes a new copy of the stored condition into it.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.operator;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorOps;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface ConditionOperator {
    /**
     * Looks up the "type" name in the operator type registry and passes the rest of the object to
     * that type's codec; encoding uses getType the same way.
     */
    Codec<ConditionOperator> CODEC = LootInjectorOps.CONDITION_OPERATORS.byNameCodec()
            .dispatch("type", ConditionOperator::getType, ConditionOperatorType::codec);

    ConditionOperatorType getType();

    void apply(List<LootItemCondition> conditions, int index, HolderLookup.Provider registries);

    record RemoveCondition() implements ConditionOperator {

        @Override
        public ConditionOperatorType getType() {
            return LootInjectorOps.CONDITION_OPERATOR_REMOVE.get();
        }

        public static final MapCodec<ConditionOperator.RemoveCondition> CODEC = MapCodec.unit(ConditionOperator.RemoveCondition::new);

        @Override
        public void apply(List<LootItemCondition> conditions, int index, HolderLookup.Provider registries) {
            // Later conditions shift down one place, so a caller editing several indices must
            // allow for the shorter list.
            conditions.remove(index);
        }
    }

    record ReplaceCondition(LootItemCondition condition) implements ConditionOperator {

        @Override
        public ConditionOperatorType getType() {
            return LootInjectorOps.CONDITION_OPERATOR_REPLACE.get();
        }

        public static final MapCodec<ConditionOperator.ReplaceCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootItemCondition.DIRECT_CODEC.fieldOf("condition").forGetter(ConditionOperator.ReplaceCondition::condition)
        ).apply(instance, ConditionOperator.ReplaceCondition::new));

        @Override
        public void apply(List<LootItemCondition> conditions, int index, HolderLookup.Provider registries) {
            // Round-trip through JSON so each target receives its own fresh condition instance
            RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
            JsonElement json = LootItemCondition.DIRECT_CODEC.encodeStart(ops, condition).getOrThrow();
            // The list changes only after both encoding and parsing succeed; a failure in either
            // step throws first.
            conditions.set(index, LootItemCondition.DIRECT_CODEC.parse(ops, json).getOrThrow());
        }
    }
}
