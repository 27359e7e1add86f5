/*
 * Data-driven operators that edit one pool of a loot table in place, each decoded by a codec that
 * picks the record by a "type" field. Callers hand apply the table, the pool's index in it, the
 * pool and a registry lookup. Simple records replace rolls, add or drop entries, conditions or
 * functions, or remove the whole pool. The Modify records pick elements with a selector and run
 * nested entry, function or condition operators on each one. The pool caches a combined condition
 * and a combined function beside its lists, so each record that changes either list rebuilds that
 * cache, and lists that may be immutable are swapped for ArrayList copies before in-place edits.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.operator;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorOps;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.PoolCustomOpEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.ConditionSelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.EntrySelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.FunctionSelector;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.Util;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntries;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

/**
 * 掉落池修改器
 */
public interface PoolOperator {
    /**
     * Dispatches on "type" through the POOL_OPERATORS registry, so each record's getType must
     * return the type holding that record's CODEC.
     */
    Codec<PoolOperator> CODEC = LootInjectorOps.POOL_OPERATORS.byNameCodec().dispatch("type", PoolOperator::getType, PoolOperatorType::codec);

    PoolOperatorType getType();

    /**
     * index is the pool's position in lootTable.pools and pool is that pool; operators change the
     * pool's fields in place rather than returning a new pool.
     */
    void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries);

    /**
     * Swaps pool.entries for an ArrayList copy on first use, so the returned list accepts add,
     * remove and clear and writes go straight into the pool; later calls return that same list.
     */
    static List<LootPoolEntryContainer> mutableEntries(LootPool pool) {
        if (!(pool.entries instanceof ArrayList)) {
            pool.entries = new ArrayList<>(pool.entries);
        }
        return pool.entries;
    }

    /**
     * 删除掉落池
     */
    record RemovePool() implements PoolOperator {

        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_REMOVE_POOL.get();
        }

        public static final MapCodec<RemovePool> CODEC = MapCodec.unit(RemovePool::new);


        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            // Removes by position, so index must match pool; later pools shift down one place.
            lootTable.pools.remove(index);
        }
    }

    /**
     * 添加条目
     */
    record AddEntry(LootPoolEntryContainer entry) implements PoolOperator {

        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_ADD_ENTRY.get();
        }

        public static final MapCodec<AddEntry> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootPoolEntries.CODEC.fieldOf("entry").forGetter(AddEntry::entry)
        ).apply(instance, AddEntry::new));

        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            // A copy of the entry is always appended after the existing entries.
            mutableEntries(pool).add(EntryOperator.copyEntry(entry, registries));
        }
    }

    /**
     * 修改条目
     */
    record ModifyEntry(EntrySelector entrySelector, List<EntryOperator> ops) implements PoolOperator {

        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_MODIFY_ENTRY.get();
        }

        /**
         * A missing selector becomes EntrySelector.Any, so every entry is chosen; missing ops
         * leave the entries as they are, apart from the list becoming an ArrayList.
         */
        public static final MapCodec<ModifyEntry> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                EntrySelector.CODEC.optionalFieldOf("entrySelector", new EntrySelector.Any()).forGetter(ModifyEntry::entrySelector),
                EntryOperator.CODEC.listOf().optionalFieldOf("ops", List.of()).forGetter(ModifyEntry::ops)
        ).apply(instance, ModifyEntry::new));

        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            // entries is pool.entries itself, so each EntryOperator edits the pool directly and
            // also receives the pool alongside the list.
            List<LootPoolEntryContainer> entries = mutableEntries(pool);
            // The loop walks a snapshot because entry operators may add or remove entries. The
            // selector sees the entry's position in the snapshot. indexOf finds its live position
            // by equals, so the first of several equal entries is the one always edited.
            List<LootPoolEntryContainer> snapshot = List.copyOf(entries);
            for (int snapshotIndex = 0; snapshotIndex < snapshot.size(); snapshotIndex++) {
                LootPoolEntryContainer entry = snapshot.get(snapshotIndex);
                int currentIndex = entries.indexOf(entry);
                if (currentIndex < 0) {
                    continue;
                }
                // Example: with entries [A, B], if an op on A appends C, then C is not in the
                // snapshot and is neither tested nor edited in this run.
                if (entrySelector.test(snapshotIndex, entry, pool, registries)) {
                    for (EntryOperator op : ops) {
                        // Re-read before each op; once an op has removed the entry or replaced it
                        // with a non-equal one, indexOf gives -1 and the remaining ops are skipped
                        // for it.
                        currentIndex = entries.indexOf(entry);
                        if (currentIndex < 0) {
                            break;
                        }
                        op.apply(pool, entries, currentIndex, registries);
                    }
                }
            }
        }
    }

    /**
     * 清空条目
     */
    record ClearPool() implements PoolOperator {

        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_CLEAR_POOL.get();
        }

        public static final MapCodec<ClearPool> CODEC = MapCodec.unit(ClearPool::new);


        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            // Only entries go; rolls, conditions and functions stay as they are.
            mutableEntries(pool).clear();
        }
    }

    /**
     * 设置抽取数量
     */
    record SetRolls(NumberProvider rolls) implements PoolOperator {
        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_SET_ROLLS.get();
        }

        /**
         * "rolls" is a required field, so decoding fails without it.
         */
        public static final MapCodec<SetRolls> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                NumberProviders.CODEC.fieldOf("rolls").forGetter(SetRolls::rolls)
        ).apply(instance, SetRolls::new));

        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            pool.setRolls(rolls);
        }
    }

    /**
     * 设置奖励抽取数量
     */
    record SetBonusRolls(NumberProvider bonusRolls) implements PoolOperator {
        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_SET_BONUS_ROLLS.get();
        }

        public static final MapCodec<SetBonusRolls> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                NumberProviders.CODEC.fieldOf("bonusRolls").forGetter(SetBonusRolls::bonusRolls)
        ).apply(instance, SetBonusRolls::new));

        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            pool.setBonusRolls(bonusRolls);
        }
    }

    /**
     * 设置掉落条件
     */
    record SetCondition(List<LootItemCondition> conditions) implements PoolOperator {

        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_SET_CONDITION.get();
        }

        public static final MapCodec<SetCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootItemCondition.DIRECT_CODEC.listOf().fieldOf("conditions").forGetter(SetCondition::conditions)
        ).apply(instance, SetCondition::new));

        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            // List.copyOf gives the pool an unmodifiable copy, so later changes to this record's
            // list can't reach the pool; the cached composite condition is then rebuilt from it.
            pool.conditions = List.copyOf(conditions);
            pool.compositeCondition = Util.allOf(pool.conditions);
        }
    }

    /**
     * 添加掉落条件
     */
    record AddCondition(List<LootItemCondition> conditions) implements PoolOperator {

        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_ADD_CONDITION.get();
        }

        public static final MapCodec<AddCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootItemCondition.DIRECT_CODEC.listOf().fieldOf("conditions").forGetter(AddCondition::conditions)
        ).apply(instance, AddCondition::new));

        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            // An empty list returns at once, leaving the pool's list and composite untouched.
            if (conditions.isEmpty()) {
                return;
            }
            // The local list shadows the record field: it starts as the pool's current conditions
            // and gets this.conditions appended, so [A] plus [B, C] gives [A, B, C]; the appended
            // objects are this record's own instances.
            List<LootItemCondition> conditions = new ArrayList<>(pool.conditions);
            conditions.addAll(this.conditions);
            pool.conditions = conditions;
            pool.compositeCondition = Util.allOf(conditions);
        }
    }

    /**
     * 删除掉落条件
     */
    record RemoveCondition(List<ResourceLocation> conditionTypes) implements PoolOperator {

        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_REMOVE_CONDITION.get();
        }

        public static final MapCodec<RemoveCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                ResourceLocation.CODEC.listOf().fieldOf("conditionTypes").forGetter(RemoveCondition::conditionTypes)
        ).apply(instance, RemoveCondition::new));

        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            // Keeps a condition only if its type's key in the loot condition type registry is not
            // listed; for example, conditionTypes [minecraft:random_chance] drops every
            // random_chance condition and keeps the rest.
            List<LootItemCondition> conds = pool.conditions.stream().filter(condition -> !conditionTypes.contains(BuiltInRegistries.LOOT_CONDITION_TYPE.getKey(condition.getType()))).toList();
            // Equal size means nothing matched, so the pool and its composite are left as they
            // were.
            if (conds.size() == pool.conditions.size()) {
                return;
            }
            pool.conditions = conds;
            pool.compositeCondition = Util.allOf(pool.conditions);
        }
    }

    /**
     * 设置掉落函数
     */
    record SetFunction(List<LootItemFunction> functions) implements PoolOperator {

        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_SET_FUNCTION.get();
        }

        public static final MapCodec<SetFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootItemFunctions.ROOT_CODEC.listOf().fieldOf("functions").forGetter(SetFunction::functions)
        ).apply(instance, SetFunction::new));

        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            // The functions go through EntryOperator.copy with the list codec before being stored,
            // and compose rebuilds the cached combined function from the stored list.
            pool.functions = List.copyOf(EntryOperator.copy(LootItemFunctions.ROOT_CODEC.listOf(), functions, registries));
            pool.compositeFunction = LootItemFunctions.compose(pool.functions);
        }
    }

    /**
     * 添加掉落函数
     */
    record AddFunction(List<LootItemFunction> functions) implements PoolOperator {

        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_ADD_FUNCTION.get();
        }

        public static final MapCodec<AddFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootItemFunctions.ROOT_CODEC.listOf().fieldOf("functions").forGetter(AddFunction::functions)
        ).apply(instance, AddFunction::new));

        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            // Nothing to add, so the pool is left untouched.
            if (functions.isEmpty()) {
                return;
            }
            // Shadows the record field: existing functions come first, and the copied new ones are
            // appended after them.
            List<LootItemFunction> functions = new ArrayList<>(pool.functions);
            functions.addAll(EntryOperator.copy(LootItemFunctions.ROOT_CODEC.listOf(), this.functions, registries));
            pool.functions = functions;
            pool.compositeFunction = LootItemFunctions.compose(functions);
        }
    }

    /**
     * 删除掉落函数
     */
    record RemoveFunction(List<ResourceLocation> functionTypes) implements PoolOperator {

        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_REMOVE_FUNCTION.get();
        }

        public static final MapCodec<RemoveFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                ResourceLocation.CODEC.listOf().fieldOf("functionTypes").forGetter(RemoveFunction::functionTypes)
        ).apply(instance, RemoveFunction::new));

        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            // Same matching as RemoveCondition, keyed by the loot function type registry; if
            // nothing matched, the pool is left untouched.
            List<LootItemFunction> funcs = pool.functions.stream().filter(function -> !functionTypes.contains(BuiltInRegistries.LOOT_FUNCTION_TYPE.getKey(function.getType()))).toList();
            if (funcs.size() == pool.functions.size()) {
                return;
            }
            pool.functions = funcs;
            pool.compositeFunction = LootItemFunctions.compose(pool.functions);
        }
    }


    /**
     * 修改函数
     */
    record ModifyFunction(FunctionSelector functionSelector, List<FunctionOperator> ops) implements PoolOperator {

        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_MODIFY_FUNCTION.get();
        }

        /**
         * A missing selector becomes FunctionSelector.Any, and missing ops an empty list.
         */
        public static final MapCodec<ModifyFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                FunctionSelector.CODEC.optionalFieldOf("functionSelector", new FunctionSelector.Any()).forGetter(ModifyFunction::functionSelector),
                FunctionOperator.CODEC.listOf().optionalFieldOf("ops", List.of()).forGetter(ModifyFunction::ops)
        ).apply(instance, ModifyFunction::new));

        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            // An ArrayList is needed because the function operators call remove and set on this
            // list.
            if (!(pool.functions instanceof ArrayList)) {
                pool.functions = new ArrayList<>(pool.functions);
            }
            List<LootItemFunction> funcs = pool.functions;

            // The loop walks a snapshot because operators may replace or remove functions while it
            // runs. The selector sees each function's position in the snapshot.
            List<LootItemFunction> snapshot = List.copyOf(funcs);
            for (int snapshotIndex = 0; snapshotIndex < snapshot.size(); snapshotIndex++) {
                LootItemFunction function = snapshot.get(snapshotIndex);
                // Positions come from indexOf, which compares by equals, so among equal functions
                // the first is always the one edited.
                int currentIndex = funcs.indexOf(function);
                if (currentIndex < 0) {
                    continue;
                }
                if (functionSelector.test(snapshotIndex, function, registries)) {
                    for (FunctionOperator op : ops) {
                        // Looked up before each op; after a remove, or a replace with a non-equal
                        // function, it gives -1 and the rest of ops is skipped.
                        currentIndex = funcs.indexOf(function);
                        if (currentIndex < 0) {
                            break;
                        }
                        op.apply(funcs, currentIndex, registries);
                    }
                }
            }
            // Rebuilt even when nothing matched, so compositeFunction matches funcs after every
            // call.
            pool.compositeFunction = LootItemFunctions.compose(funcs);
        }
    }

    /**
     * 修改条件
     */
    record ModifyCondition(ConditionSelector conditionSelector, List<ConditionOperator> ops) implements PoolOperator {

        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_MODIFY_CONDITION.get();
        }

        public static final MapCodec<ModifyCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                ConditionSelector.CODEC.optionalFieldOf("conditionSelector", new ConditionSelector.Any()).forGetter(ModifyCondition::conditionSelector),
                ConditionOperator.CODEC.listOf().optionalFieldOf("ops", List.of()).forGetter(ModifyCondition::ops)
        ).apply(instance, ModifyCondition::new));

        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            // Swapped for an ArrayList so the condition operators can change the list in place.
            if (!(pool.conditions instanceof ArrayList)) {
                pool.conditions = new ArrayList<>(pool.conditions);
            }
            List<LootItemCondition> conditions = pool.conditions;

            // The loop walks a snapshot because operators may add or remove conditions. The
            // selector sees each condition's position in the snapshot; for the edit, equal
            // conditions always resolve to the first one.
            List<LootItemCondition> snapshot = List.copyOf(conditions);
            for (int snapshotIndex = 0; snapshotIndex < snapshot.size(); snapshotIndex++) {
                LootItemCondition condition = snapshot.get(snapshotIndex);
                int currentIndex = conditions.indexOf(condition);
                if (currentIndex < 0) {
                    continue;
                }
                if (conditionSelector.test(snapshotIndex, condition, registries)) {
                    for (ConditionOperator op : ops) {
                        // Same re-lookup as in ModifyFunction: a condition that is gone or
                        // replaced ends its remaining ops.
                        currentIndex = conditions.indexOf(condition);
                        if (currentIndex < 0) {
                            break;
                        }

                        op.apply(conditions, currentIndex, registries);
                    }
                }
            }
            // Rebuilds the cached composite from the edited list so the pool tests the new
            // conditions.
            pool.compositeCondition = Util.allOf(conditions);
        }
    }

    /**
     * Hands the pool to PoolCustomOpEvent handlers, chosen by the "custom_id" string, with an
     * optional tag read through LootInjectorOps.CUSTOM_DATA.
     */
    record PoolCustom(String id, Optional<CompoundTag> data) implements PoolOperator {

        /**
         * Builds an operator that carries no data.
         */
        public PoolCustom(String id) {
            this(id, Optional.empty());
        }

        @Override
        public PoolOperatorType getType() {
            return LootInjectorOps.POOL_CUSTOM.get();
        }

        public static final MapCodec<PoolCustom> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("custom_id").forGetter(PoolCustom::id),
                LootInjectorOps.CUSTOM_DATA.forGetter(PoolCustom::data)
        ).apply(instance, PoolCustom::new));

        @Override
        public void apply(LootTable lootTable, int index, LootPool pool, HolderLookup.Provider registries) {
            // Missing data becomes a new empty CompoundTag, so handlers always receive a tag; the
            // table, index and pool are passed through as given.
            PoolCustomOpEvent.post(id, data.orElseGet(CompoundTag::new), lootTable, index, pool, registries);
        }
    }
}
