/*
 * Operators that edit one loot function inside a list of functions, each read from data through a
 * codec that picks the record by a "type" field. The caller passes a mutable list, the index of
 * the target function and a registry lookup. RemoveFunction takes the function out, and
 * ReplaceFunction puts a freshly decoded copy of the configured function in its place.
 * ModifyCondition runs condition operators over the target's own predicates and then rebuilds its
 * cached combined predicate.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.operator;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorOps;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.ConditionSelector;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * 战利品函数修改器
 */
public interface FunctionOperator {
    /**
     * The "type" name is looked up in the FUNCTION_OPERATORS registry, and that type's codec reads
     * the rest of the object, so each record's getType must return the type that holds that
     * record's CODEC.
     */
    Codec<FunctionOperator> CODEC = LootInjectorOps.FUNCTION_OPERATORS.byNameCodec().dispatch("type", FunctionOperator::getType, FunctionOperatorType::codec);

    FunctionOperatorType getType();

    /**
     * Edits the function at position index, so the list must allow remove and set; afterwards the
     * element at index may be gone or replaced, and callers look it up again instead of reusing
     * the index.
     */
    void apply(List<LootItemFunction> functions, int index, HolderLookup.Provider registries);

    /**
     * 删除函数
     */
    record RemoveFunction() implements FunctionOperator {
        @Override
        public FunctionOperatorType getType() {
            return LootInjectorOps.FUNCTION_OPERATOR_REMOVE.get();
        }

        public static final MapCodec<RemoveFunction> CODEC = MapCodec.unit(RemoveFunction::new);

        @Override
        public void apply(List<LootItemFunction> functions, int index, HolderLookup.Provider registries) {
            // Later functions shift down one place, so any index the caller holds for them becomes
            // stale.
            functions.remove(index);
        }
    }

    /**
     * 替换函数
     */
    record ReplaceFunction(LootItemFunction function) implements FunctionOperator {
        @Override
        public FunctionOperatorType getType() {
            return LootInjectorOps.FUNCTION_OPERATOR_REPLACE.get();
        }

        public static final MapCodec<ReplaceFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootItemFunctions.ROOT_CODEC.fieldOf("function").forGetter(ReplaceFunction::function)
        ).apply(instance, ReplaceFunction::new));

        @Override
        public void apply(List<LootItemFunction> functions, int index, HolderLookup.Provider registries) {
            // Round-tripping through JSON with registry-aware ops puts a newly decoded instance in
            // the list instead of the record's own object, so in-place edits made later, such as
            // ModifyCondition swapping its predicates, don't reach this record when it is applied
            // again; getOrThrow throws if either step fails.
            RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
            JsonElement json = LootItemFunctions.ROOT_CODEC.encodeStart(ops, function).getOrThrow();
            functions.set(index, LootItemFunctions.ROOT_CODEC.parse(ops, json).getOrThrow());
        }

    }

    /**
     * 修改函数的条件
     */
    record ModifyCondition(ConditionSelector conditionSelector, List<ConditionOperator> ops) implements FunctionOperator {

        @Override
        public FunctionOperatorType getType() {
            return LootInjectorOps.FUNCTION_OPERATOR_MODIFY_CONDITION.get();
        }

        public static final MapCodec<ModifyCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                ConditionSelector.CODEC.optionalFieldOf("conditionSelector", new ConditionSelector.Any()).forGetter(ModifyCondition::conditionSelector),
                ConditionOperator.CODEC.listOf().optionalFieldOf("ops", List.of()).forGetter(ModifyCondition::ops)
        ).apply(instance, ModifyCondition::new));

        @Override
        public void apply(List<LootItemFunction> functions, int index, HolderLookup.Provider registries) {
            if (functions.get(index) instanceof LootItemConditionalFunction function) {
                // predicates may be an immutable list, and an ArrayList copy lets the condition
                // operators add, remove or set in place.
                if (!(function.predicates instanceof ArrayList)) {
                    function.predicates = new ArrayList<>(function.predicates);
                }
                List<LootItemCondition> conditions = function.predicates;

                // The loop walks a snapshot because operators may add or remove conditions, and
                // the selector sees each condition's position in it. indexOf matches by equals, so
                // of several equal conditions the first one is always the one found.
                List<LootItemCondition> snapshot = List.copyOf(conditions);
                // Example: with conditions [A, B, C], if an op on A removes it, B is then tested
                // with snapshot index 1 but edited at live index 0.
                for (int snapshotIndex = 0; snapshotIndex < snapshot.size(); snapshotIndex++) {
                    LootItemCondition condition = snapshot.get(snapshotIndex);
                    int currentIndex = conditions.indexOf(condition);
                    if (currentIndex < 0) {
                        continue;
                    }
                    if (conditionSelector.test(snapshotIndex, condition, registries)) {
                        for (ConditionOperator op : ops) {
                            // Looked up again before each op; once an earlier op has removed the
                            // condition or put a non-equal one in its place, indexOf gives -1 and
                            // the remaining ops are skipped for it.
                            currentIndex = conditions.indexOf(condition);
                            if (currentIndex < 0) {
                                break;
                            }
                            op.apply(conditions, currentIndex, registries);
                        }
                    }
                }
                // The combined predicate is cached apart from the list, so it is rebuilt from the
                // edited conditions; without this the function would still test the old ones.
                function.compositePredicates = Util.allOf(conditions);
            }
        }
    }
}
