/*
 * Defines the edits that can be made to a decoded LootTable in place, each one a record that pairs
 * a MapCodec with an apply method. CODEC reads a "type" name, looks up the TableOperatorType
 * registered under it and decodes the remaining fields with that type's codec, so each record's
 * getType has to return the entry that holds its own CODEC. ModifyPool picks pools with a
 * PoolSelector and runs PoolOperators on them. The four function records each rewrite
 * lootTable.functions and then rebuild compositeFunction from it, because that composed function
 * is what the table runs.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.operator;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorOps;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.TableCustomOpEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.FunctionSelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.PoolSelector;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;

public interface TableOperator {
    /**
     * When encoding, the registry name of getType() is written under "type". A name that has no
     * registered type fails to decode.
     */
    Codec<TableOperator> CODEC = LootInjectorOps.TABLE_OPERATORS.byNameCodec().dispatch("type", TableOperator::getType, TableOperatorType::codec);
    TableOperatorType getType();

    /**
     * Changes the given table directly and returns nothing, so callers see every change on the
     * same object.
     */
    void apply(LootTable lootTable, HolderLookup.Provider registries);

    record AddPool(LootPool pool) implements TableOperator{
        @Override
        public TableOperatorType getType() {
            return LootInjectorOps.TABLE_ADD_POOL.get();
        }

        /**
         * "pool" is required, so an object with only a type fails to decode.
         */
        public static final MapCodec<AddPool> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                LootPool.CODEC.fieldOf("pool").forGetter(AddPool::pool)
        ).apply(instance,AddPool::new));

        @Override
        public void apply(LootTable lootTable, HolderLookup.Provider registries) {
            // A copy of the decoded pool is appended, so it runs after every pool already in the
            // table and no other table shares it.
            lootTable.pools.add(EntryOperator.copy(LootPool.CODEC, pool, registries));
        }
    }

    record ModifyPool(PoolSelector poolSelector,List<PoolOperator> ops) implements TableOperator{
        @Override
        public TableOperatorType getType() {
            return LootInjectorOps.TABLE_MODIFY_POOL.get();
        }

        /**
         * Both keys are optional. A missing selector matches every pool through PoolSelector.Any,
         * and missing ops leave apply with nothing to run.
         */
        public static final MapCodec<ModifyPool> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                PoolSelector.CODEC.optionalFieldOf("poolSelector",new PoolSelector.Any()).forGetter(ModifyPool::poolSelector),
                PoolOperator.CODEC.listOf().optionalFieldOf("ops",List.of()).forGetter(ModifyPool::ops)
        ).apply(instance, ModifyPool::new));

        @Override
        public void apply(LootTable lootTable, HolderLookup.Provider registries) {
            // Pools that are added to the table during the pass are not in this fixed copy, so
            // they are never tested.
            List<LootPool> snapshot = List.copyOf(lootTable.pools);
            for (int snapshotIndex = 0; snapshotIndex<snapshot.size(); snapshotIndex++){
                LootPool pool = snapshot.get(snapshotIndex);
                // Example: with pools [A, B, C], a selector that matches index 1 and an op that
                // removes the matched pool, B is removed. C is then still tested as snapshot index
                // 2 and does not match, even though it now sits at live index 1.
                int index = lootTable.pools.indexOf(pool);
                if (index<0){
                    // A pool that ops on an earlier pool have already removed is skipped.
                    continue;
                }
                // The selector sees the pool's position before the pass began, so a removal does
                // not slide the next pool into a matched index.
                if (poolSelector.test(snapshotIndex,pool,registries)){
                    // Ops run in list order on each matched pool. Each op gets the pool's live
                    // index, not its snapshot index.
                    for (PoolOperator op:ops){
                        // earlier ops may have moved or removed this pool
                        int current = lootTable.pools.indexOf(pool);
                        if (current<0){
                            // Once the pool has left the table, the remaining ops for it are
                            // dropped.
                            break;
                        }
                        op.apply(lootTable,current,pool,registries);
                    }
                }
            }
        }
    }
    record SetFunction(List<LootItemFunction> functions) implements TableOperator{

        @Override
        public TableOperatorType getType() {
            return LootInjectorOps.TABLE_SET_FUNCTION.get();
        }

        public static final MapCodec<SetFunction> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                LootItemFunctions.ROOT_CODEC.listOf().fieldOf("functions").forGetter(SetFunction::functions)
        ).apply(instance, SetFunction::new));

        @Override
        public void apply(LootTable lootTable, HolderLookup.Provider registries) {
            // Replaces the table's functions entirely; an empty list clears them. List.copyOf
            // leaves an immutable list, which is why ModifyFunction copies the list into an
            // ArrayList before editing it.
            lootTable.functions = List.copyOf(EntryOperator.copy(LootItemFunctions.ROOT_CODEC.listOf(), functions, registries));
            // The composite has to be rebuilt because the table runs compositeFunction, not the
            // list. Without this step the old functions would stay in effect.
            lootTable.compositeFunction = LootItemFunctions.compose(lootTable.functions);
        }
    }
    record AddFunction(List<LootItemFunction> functions) implements TableOperator{

        @Override
        public TableOperatorType getType() {
            return LootInjectorOps.TABLE_ADD_FUNCTION.get();
        }

        public static final MapCodec<AddFunction> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                LootItemFunctions.ROOT_CODEC.listOf().fieldOf("functions").forGetter(AddFunction::functions)
        ).apply(instance, AddFunction::new));

        @Override
        public void apply(LootTable lootTable, HolderLookup.Provider registries) {
            // An empty list changes nothing, so the table's list and its composite are left
            // untouched.
            if (functions.isEmpty()){
                return;
            }

            // New functions go after the existing ones, so they run after them in the composite.
            // Example: a table with [set_count] plus [enchant_randomly] gives [set_count,
            // enchant_randomly].
            List<LootItemFunction> merged = new ArrayList<>(lootTable.functions);
            merged.addAll(EntryOperator.copy(LootItemFunctions.ROOT_CODEC.listOf(), functions, registries));
            lootTable.functions = merged;
            lootTable.compositeFunction = LootItemFunctions.compose(merged);
        }
    }
    record RemoveFunction(List<ResourceLocation> functionTypes) implements TableOperator{

        @Override
        public TableOperatorType getType() {
            return LootInjectorOps.TABLE_REMOVE_FUNCTION.get();
        }

        public static final MapCodec<RemoveFunction> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                ResourceLocation.CODEC.listOf().fieldOf("functionTypes").forGetter(RemoveFunction::functionTypes)
        ).apply(instance, RemoveFunction::new));

        @Override
        public void apply(LootTable lootTable, HolderLookup.Provider registries) {
            // A function is dropped when the built-in registry key of its type is in
            // functionTypes. Example: [set_count, explosion_decay] with functionTypes
            // [minecraft:set_count] keeps [explosion_decay].
            List<LootItemFunction> kept = lootTable.functions.stream()
                    .filter(function->!functionTypes.contains(BuiltInRegistries.LOOT_FUNCTION_TYPE.getKey(function.getType())))
                    .toList();

            // Equal sizes mean nothing was removed, so the list and its composite are left as they
            // were.
            if (kept.size()==lootTable.functions.size()){
                return;
            }

            // The result of Stream.toList is unmodifiable, which is another reason ModifyFunction
            // copies the list first.
            lootTable.functions = kept;
            lootTable.compositeFunction = LootItemFunctions.compose(kept);
        }
    }
    record ModifyFunction(FunctionSelector functionSelector,List<FunctionOperator> ops) implements TableOperator{

        @Override
        public TableOperatorType getType() {
            return LootInjectorOps.TABLE_MODIFY_FUNCTION.get();
        }

        /**
         * As with ModifyPool, a missing selector matches every function and missing ops do
         * nothing.
         */
        public static final MapCodec<ModifyFunction> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                FunctionSelector.CODEC.optionalFieldOf("functionSelector",new FunctionSelector.Any()).forGetter(ModifyFunction::functionSelector),
                FunctionOperator.CODEC.listOf().optionalFieldOf("ops",List.of()).forGetter(ModifyFunction::ops)
        ).apply(instance, ModifyFunction::new));

        @Override
        public void apply(LootTable lootTable, HolderLookup.Provider registries) {
            // ops edit the list in place, so it has to be mutable
            if (!(lootTable.functions instanceof ArrayList)){
                lootTable.functions = new ArrayList<>(lootTable.functions);
            }
            List<LootItemFunction> functions = lootTable.functions;

            // Walks a snapshot because ops may change the live list. The selector sees each
            // function's position in the snapshot; the ops get its live index, looked up again.
            List<LootItemFunction> snapshot = List.copyOf(functions);
            for (int snapshotIndex = 0; snapshotIndex<snapshot.size(); snapshotIndex++){
                LootItemFunction function = snapshot.get(snapshotIndex);
                int index = functions.indexOf(function);
                if (index<0){
                    // Skips a function that ops on an earlier function have already removed.
                    continue;
                }
                if (functionSelector.test(snapshotIndex,function,registries)){
                    for (FunctionOperator op:ops){
                        int current = functions.indexOf(function);
                        if (current<0){
                            break;
                        }
                        // Ops receive the live list itself along with the function's current
                        // index, so their edits land directly in lootTable.functions.
                        op.apply(functions,current,registries);
                    }
                }
            }

            // Rebuilt once after all ops, whether or not any of them ran, so that the table runs
            // the edited list.
            lootTable.compositeFunction = LootItemFunctions.compose(functions);
        }
    }

    record TableCustom(String id,Optional<CompoundTag> data) implements TableOperator{
        /**
         * Builds an operator with no data; apply then passes an empty CompoundTag.
         */
        public TableCustom(String id) {
            this(id,Optional.empty());
        }

        @Override
        public TableOperatorType getType() {
            return LootInjectorOps.TABLE_CUSTOM.get();
        }

        /**
         * The id is read from "custom_id", not "id". The data field comes from
         * LootInjectorOps.CUSTOM_DATA.
         */
        public static final MapCodec<TableCustom> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                Codec.STRING.fieldOf("custom_id").forGetter(TableCustom::id),
                LootInjectorOps.CUSTOM_DATA.forGetter(TableCustom::data)
        ).apply(instance, TableCustom::new));

        @Override
        public void apply(LootTable lootTable, HolderLookup.Provider registries) {
            // The actual edit is left to listeners of TableCustomOpEvent, which receive the id,
            // the data, the live table and the registries. When there is no data an empty
            // CompoundTag is passed, so listeners never receive null.
            TableCustomOpEvent.post(id,data.orElseGet(CompoundTag::new),lootTable,registries);
        }
    }
}
