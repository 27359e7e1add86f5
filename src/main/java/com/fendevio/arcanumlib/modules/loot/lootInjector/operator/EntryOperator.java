/*
 * Defines the data-driven operations that edit one entry of a loot pool in place. Each operator is
 * decoded from JSON by its "type" key through the registry of operator types, and its apply method
 * receives the live entry list plus the target's index. It then replaces or removes the entry,
 * changes its weight, quality, conditions or functions, or edits the children of a composite
 * entry. Operators that walk a list while nested ops change it iterate an immutable snapshot and
 * find each element again in the live list by equals. Every condition or function edit rebuilds
 * the entry's composed predicate or function so the rolls see the change. Inserted entries and
 * functions are new objects decoded from an encode/decode round trip.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.operator;

import com.fendevio.arcanumlib.ArcanumLib;
import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorOps;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.EntryCustomOpEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.ConditionSelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.EntrySelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.FunctionSelector;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.Util;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.CompositeEntryBase;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntries;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Operator applied to a loot pool entry.
 */
public interface EntryOperator {
    /**
     * Decoding reads "type" as a name in ENTRY_OPERATORS, takes that EntryOperatorType and decodes
     * the remaining fields with its map codec; encoding writes the name of getType's result.
     * ModifyChild lists this same codec for its ops, so operators nest to any depth, each level
     * working on the children of the composite above it.
     */
    Codec<EntryOperator> CODEC = LootInjectorOps.ENTRY_OPERATORS.byNameCodec().dispatch("type", EntryOperator::getType, EntryOperatorType::codec);

    /**
     * CODEC calls this when encoding to choose both the written type name and the map codec, so
     * each record returns the registered type that holds its own CODEC.
     */
    EntryOperatorType getType();

    /**
     * The entry at index in entries is the target; entries is the live list, and operators may
     * replace or remove the element there, so a caller cannot assume the same entry sits at index
     * afterwards. An index outside the list makes the get or remove calls throw.
     */
    void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries);

    /**
     * Replaces the composite's children with a mutable copy and returns that copy.
     */
    static List<LootPoolEntryContainer> mutableChildren(CompositeEntryBase composite) {
        // Copies the children into an ArrayList and installs that list on the composite, so edits
        // to the returned list are edits to the composite's children. The composed form the rolls
        // use may hold the children themselves (the game's does with up to two), so a caller
        // installs the list again after editing it. Each call installs a new list, so a list
        // returned by an earlier call for the same composite no longer affects it.
        List<LootPoolEntryContainer> children = new ArrayList<>(composite.children);
        ((CompositeChildrenAccess) composite).arcanumlib$replaceChildren(children);
        return children;
    }

    /**
     * Gives a new entry object built from the template's JSON form, so one template can be
     * inserted in many places without the inserted entries being one shared instance.
     */
    static LootPoolEntryContainer copyEntry(LootPoolEntryContainer entry, HolderLookup.Provider registries) {
        return copy(LootPoolEntries.CODEC, entry, registries);
    }

    /**
     * The same round trip for any codec: operators that add a decoded pool or functions insert
     * such a copy, so no two targets share one instance and a later edit of one leaves the others.
     */
    static <T> T copy(Codec<T> codec, T value, HolderLookup.Provider registries) {
        // RegistryOps lets registry-backed values such as items or tags be written and resolved
        // against the given lookup; plain JsonOps would have no registries for those references.
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
        // getOrThrow throws on either step, so a value that cannot be encoded, or whose JSON does
        // not decode again, aborts the operator instead of yielding a partial copy.
        return codec.parse(ops, codec.encodeStart(ops, value).getOrThrow()).getOrThrow();
    }

    /**
     * Removes an entry from the pool.
     */
    record RemoveEntry() implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_REMOVE_ENTRY.get();
        }

        /**
         * A unit codec: the JSON object carries only its "type" key and every decode yields a new
         * empty record.
         */
        public static final MapCodec<RemoveEntry> CODEC = MapCodec.unit(RemoveEntry::new);

        @Override
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            // Later entries shift left by one. Inside ModifyChild the next nested op then fails to
            // find this child and stops, so ops listed after a removal do not run on it.
            entries.remove(index);
        }
    }

    /**
     * Replaces an entry with a copied and re-encoded entry.
     */
    record ReplaceEntry(LootPoolEntryContainer entry) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_REPLACE_ENTRY.get();
        }

        public static final MapCodec<ReplaceEntry> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootPoolEntries.CODEC.fieldOf("entry").forGetter(ReplaceEntry::entry)
        ).apply(instance, ReplaceEntry::new));

        @Override
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            // The same encode/decode round trip as copy, done inline, so each application writes a
            // separately decoded entry rather than the record's own instance.
            RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
            JsonElement json = LootPoolEntries.CODEC.encodeStart(ops, this.entry).getOrThrow();
            // set keeps the list size and the positions of the other entries, unlike a remove
            // followed by an add.
            entries.set(index, LootPoolEntries.CODEC.parse(ops, json).getOrThrow());
        }
    }

    /**
     * Sets the singleton entry weight. Negative values are ignored.
     */
    record SetWeight(int weight) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_SET_WEIGHT.get();
        }

        public static final MapCodec<SetWeight> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.INT.fieldOf("weight").forGetter(SetWeight::weight)
        ).apply(instance, SetWeight::new));

        @Override
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            // Zero is accepted, giving the entry no draw chance in weighted rolls; a negative
            // value such as -1, or an entry that is not a singleton (a composite, for one), leaves
            // the entry as it was.
            if (this.weight >= 0 && entries.get(index) instanceof LootPoolSingletonContainer singleton) {
                singleton.weight = this.weight;
            }
        }
    }

    /**
     * Sets the singleton entry quality. Negative values are ignored.
     */
    record SetQuality(int quality) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_SET_QUALITY.get();
        }

        public static final MapCodec<SetQuality> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.INT.fieldOf("quality").forGetter(SetQuality::quality)
        ).apply(instance, SetQuality::new));

        @Override
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            // Same rule as SetWeight: negative values and non-singleton entries leave quality
            // unchanged, and zero is written.
            if (this.quality >= 0 && entries.get(index) instanceof LootPoolSingletonContainer singleton) {
                singleton.quality = this.quality;
            }
        }
    }

    /**
     * Replaces all entry conditions.
     */
    record SetCondition(List<LootItemCondition> conditions) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_SET_CONDITION.get();
        }

        public static final MapCodec<SetCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootItemCondition.DIRECT_CODEC.listOf().fieldOf("conditions").forGetter(SetCondition::conditions)
        ).apply(instance, SetCondition::new));

        @Override
        @SuppressWarnings("deprecation")
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            LootPoolEntryContainer entry = entries.get(index);
            // List.copyOf stores an immutable copy, so later changes to the operator's own list do
            // not reach the entry; ModifyCondition converts it to an ArrayList before editing it.
            entry.conditions = List.copyOf(this.conditions);
            // The rolls test compositeCondition, not the list, so without this rebuild the entry
            // would keep checking its old conditions.
            entry.compositeCondition = Util.allOf(entry.conditions);
        }
    }

    /**
     * Adds conditions to an entry.
     */
    record AddCondition(List<LootItemCondition> conditions) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_ADD_CONDITION.get();
        }

        public static final MapCodec<AddCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootItemCondition.DIRECT_CODEC.listOf().fieldOf("conditions").forGetter(AddCondition::conditions)
        ).apply(instance, AddCondition::new));

        @Override
        @SuppressWarnings("deprecation")
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            // An empty list returns before anything is touched, keeping the existing list object
            // and its composed predicate.
            if (this.conditions.isEmpty()) {
                return;
            }
            LootPoolEntryContainer entry = entries.get(index);
            // The new conditions go after the existing ones, and allOf requires every one of them
            // to pass, so adding can only narrow when the entry runs.
            List<LootItemCondition> merged = new ArrayList<>(entry.conditions);
            merged.addAll(this.conditions);
            entry.conditions = merged;
            entry.compositeCondition = Util.allOf(merged);
        }
    }

    /**
     * Removes conditions whose datapack ids are listed.
     */
    record RemoveCondition(List<ResourceLocation> conditionTypes) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_REMOVE_CONDITION.get();
        }

        public static final MapCodec<RemoveCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                ResourceLocation.CODEC.listOf().fieldOf("conditionTypes").forGetter(RemoveCondition::conditionTypes)
        ).apply(instance, RemoveCondition::new));

        @Override
        @SuppressWarnings("deprecation")
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            LootPoolEntryContainer entry = entries.get(index);
            // Each condition's type is looked up by its registry id, and a condition is dropped
            // when that id appears in conditionTypes; ids not matching any condition are ignored.
            List<LootItemCondition> kept = entry.conditions.stream()
                    .filter(condition -> !this.conditionTypes.contains(BuiltInRegistries.LOOT_CONDITION_TYPE.getKey(condition.getType())))
                    .toList();
            // Equal sizes mean nothing was removed, so the entry keeps its original list and
            // predicate instead of receiving a rebuilt but identical one.
            if (kept.size() == entry.conditions.size()) {
                return;
            }
            entry.conditions = kept;
            entry.compositeCondition = Util.allOf(kept);
        }
    }

    /**
     * Replaces all functions on a singleton entry.
     */
    record SetFunction(List<LootItemFunction> functions) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_SET_FUNCTION.get();
        }

        public static final MapCodec<SetFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootItemFunctions.ROOT_CODEC.listOf().fieldOf("functions").forGetter(SetFunction::functions)
        ).apply(instance, SetFunction::new));

        @Override
        @SuppressWarnings("deprecation")
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            // Only singleton entries carry functions here; composites and other entries are left
            // unchanged.
            if (entries.get(index) instanceof LootPoolSingletonContainer singleton) {
                // The functions are decoded copies, so entries edited by one SetFunction never
                // share function instances, and List.copyOf makes the stored list immutable.
                singleton.functions = List.copyOf(copy(LootItemFunctions.ROOT_CODEC.listOf(), this.functions, registries));
                // compositeFunction is what runs on the generated item stacks, so it is rebuilt
                // from the new list; without it the old functions would still apply.
                singleton.compositeFunction = LootItemFunctions.compose(singleton.functions);
                return;
            }
        }
    }

    /**
     * Adds functions to a singleton entry.
     */
    record AddFunction(List<LootItemFunction> functions) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_ADD_FUNCTION.get();
        }

        public static final MapCodec<AddFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootItemFunctions.ROOT_CODEC.listOf().fieldOf("functions").forGetter(AddFunction::functions)
        ).apply(instance, AddFunction::new));

        @Override
        @SuppressWarnings("deprecation")
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            // An empty list returns early and leaves the singleton's list and composed function as
            // they were.
            if (this.functions.isEmpty()) {
                return;
            }
            if (entries.get(index) instanceof LootPoolSingletonContainer singleton) {
                // Copied functions are appended after the existing ones, so they run after them on
                // each generated stack.
                List<LootItemFunction> merged = new ArrayList<>(singleton.functions);
                merged.addAll(copy(LootItemFunctions.ROOT_CODEC.listOf(), this.functions, registries));
                singleton.functions = merged;
                singleton.compositeFunction = LootItemFunctions.compose(merged);
                return;
            }
        }
    }

    /**
     * Removes singleton functions whose datapack ids are listed.
     */
    record RemoveFunction(List<ResourceLocation> functionTypes) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_REMOVE_FUNCTION.get();
        }

        public static final MapCodec<RemoveFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                ResourceLocation.CODEC.listOf().fieldOf("functionTypes").forGetter(RemoveFunction::functionTypes)
        ).apply(instance, RemoveFunction::new));

        @Override
        @SuppressWarnings("deprecation")
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            if (entries.get(index) instanceof LootPoolSingletonContainer singleton) {
                // Functions whose type registry id is listed are dropped; if none match, the size
                // check below leaves the entry untouched.
                List<LootItemFunction> kept = singleton.functions.stream()
                        .filter(function -> !this.functionTypes.contains(BuiltInRegistries.LOOT_FUNCTION_TYPE.getKey(function.getType())))
                        .toList();
                if (kept.size() == singleton.functions.size()) {
                    return;
                }
                singleton.functions = kept;
                singleton.compositeFunction = LootItemFunctions.compose(kept);
                return;
            }
        }
    }

    /**
     * Applies function operators to the selected functions of a singleton entry, the same
     * way {@link ModifyChild} iterates children.
     */
    record ModifyFunction(FunctionSelector functionSelector, List<FunctionOperator> ops) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_MODIFY_FUNCTION.get();
        }

        public static final MapCodec<ModifyFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                FunctionSelector.CODEC.optionalFieldOf("functionSelector", new FunctionSelector.Any()).forGetter(ModifyFunction::functionSelector),
                FunctionOperator.CODEC.listOf().optionalFieldOf("ops", List.of()).forGetter(ModifyFunction::ops)
        ).apply(instance, ModifyFunction::new));

        @Override
        @SuppressWarnings("all")
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            if (entries.get(index) instanceof LootPoolSingletonContainer singleton) {
                // The function operators receive this live list and may add, remove or replace
                // items, so it must be mutable; a list stored by SetFunction or RemoveFunction is
                // immutable and is first swapped for an ArrayList copy.
                if (!(singleton.functions instanceof ArrayList)) {
                    singleton.functions = new ArrayList<>(singleton.functions);
                }
                List<LootItemFunction> functions = singleton.functions;
                // Same concurrent-modification-safe traversal as ModifyChild (children).
                List<LootItemFunction> snapshot = List.copyOf(functions);
                for (int snapshotIndex = 0; snapshotIndex < snapshot.size(); snapshotIndex++) {
                    LootItemFunction function = snapshot.get(snapshotIndex);
                    // indexOf finds the function again by equals in the live list, because earlier
                    // iterations may have shifted or removed it. With equal duplicates, the first
                    // occurrence is used. The selector sees the position in the snapshot, where the
                    // function stood when the op began.
                    int at = functions.indexOf(function);
                    // A negative position means an earlier iteration removed this function, so it
                    // is skipped; the selector is asked only about functions still present.
                    if (at < 0 || !this.functionSelector.test(snapshotIndex, function, registries)) {
                        continue;
                    }
                    for (FunctionOperator op : this.ops) {
                        // The position is found again before each op because the previous op may
                        // have moved, inserted around or removed this function.
                        int current = functions.indexOf(function);
                        if (current < 0) {
                            // The ops removed this function itself; stop applying.
                            break;
                        }
                        // Each op gets the live list and the function's current position, so its
                        // edits land directly in the singleton's list.
                        op.apply(functions, current, registries);
                    }
                }
                // Composed once after every selected function has been processed, so the stacks
                // see the final list.
                singleton.compositeFunction = LootItemFunctions.compose(functions);
                return;
            }
        }
    }

    /**
     * Applies condition operators to the selected conditions of an entry (same approach as
     * {@link ModifyFunction} iterating functions).
     */
    record ModifyCondition(ConditionSelector conditionSelector, List<ConditionOperator> ops) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_MODIFY_CONDITION.get();
        }

        public static final MapCodec<ModifyCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                ConditionSelector.CODEC.optionalFieldOf("conditionSelector", new ConditionSelector.Any()).forGetter(ModifyCondition::conditionSelector),
                ConditionOperator.CODEC.listOf().optionalFieldOf("ops", List.of()).forGetter(ModifyCondition::ops)
        ).apply(instance, ModifyCondition::new));

        @Override
        @SuppressWarnings("deprecation")
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            LootPoolEntryContainer entry = entries.get(index);
            // Condition operators edit this list in place, so an immutable list, such as one
            // stored by SetCondition or RemoveCondition, is replaced by a mutable copy first.
            if (!(entry.conditions instanceof ArrayList)) {
                entry.conditions = new ArrayList<>(entry.conditions);
            }
            List<LootItemCondition> conditions = entry.conditions;
            List<LootItemCondition> snapshot = List.copyOf(conditions);
            for (int snapshotIndex = 0; snapshotIndex < snapshot.size(); snapshotIndex++) {
                LootItemCondition condition = snapshot.get(snapshotIndex);
                // Re-finds the condition by equals in the live list, so positions shifted by
                // earlier iterations are followed. With equal duplicates, the first occurrence
                // wins. The selector sees the position in the snapshot.
                int at = conditions.indexOf(condition);
                // Skips conditions removed by earlier iterations and those the selector rejects;
                // the selector gets the snapshot index, not the live one.
                if (at < 0 || !this.conditionSelector.test(snapshotIndex, condition, registries)) {
                    continue;
                }
                for (ConditionOperator op : this.ops) {
                    // Found again before each op, since the previous op may have shifted it; a
                    // negative result means that op removed it, and the remaining ops are not
                    // applied.
                    int current = conditions.indexOf(condition);
                    if (current < 0) {
                        break;
                    }
                    op.apply(conditions, current, registries);
                }
            }
            // Rebuilt after all ops so the entry is tested against the edited list; this runs even
            // when no condition was selected.
            entry.compositeCondition = Util.allOf(conditions);
        }
    }

    /**
     * Dispatches a custom {@link EntryCustomOpEvent} for the given entry; listeners implement
     * the behavior.
     */
    record EntryCustom(String id, Optional<CompoundTag> data) implements EntryOperator {
        /**
         * Builds the operator with no data; apply then posts an empty tag.
         */
        public EntryCustom(String id) {
            this(id, Optional.empty());
        }

        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_CUSTOM.get();
        }

        /**
         * The id is read from "custom_id", and the optional data is read through the shared
         * CUSTOM_DATA field codec.
         */
        public static final MapCodec<EntryCustom> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("custom_id").forGetter(EntryCustom::id),
                LootInjectorOps.CUSTOM_DATA.forGetter(EntryCustom::data)
        ).apply(instance, EntryCustom::new));

        @Override
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            // Absent data becomes a new empty tag, so listeners always receive a tag; the live
            // list and index are passed on, so a listener can edit or replace the entry itself.
            EntryCustomOpEvent.post(this.id, this.data.orElseGet(CompoundTag::new), lootPool, entries, index, registries);
        }
    }

    /**
     * Applies child entry operators to the selected children of a composite entry.
     */
    record ModifyChild(EntrySelector entrySelector, List<EntryOperator> ops) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_MODIFY_CHILD.get();
        }

        public static final MapCodec<ModifyChild> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                EntrySelector.CODEC.optionalFieldOf("entrySelector", new EntrySelector.Any()).forGetter(ModifyChild::entrySelector),
                EntryOperator.CODEC.listOf().optionalFieldOf("ops", List.of()).forGetter(ModifyChild::ops)
        ).apply(instance, ModifyChild::new));

        @Override
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            // Children exist only on composite entries; for any other entry the op logs the
            // entry's class and registered type at debug level and does nothing.
            if (!(entries.get(index) instanceof CompositeEntryBase composite)) {
                ArcanumLib.LOGGER.debug("Composite child op skipped: entry class={}, registered type={}, pool={}", entries.get(index).getClass().getName(), BuiltInRegistries.LOOT_POOL_ENTRY_TYPE.getKey(entries.get(index).getType()), lootPool);
                return;
            }
            // Iterating a copy makes live removal safe; the selector sees the child's position in
            // the copy, and ops target the still-present live entry.
            List<LootPoolEntryContainer> children = mutableChildren(composite);
            List<LootPoolEntryContainer> snapshot = List.copyOf(children);
            for (int snapshotIndex = 0; snapshotIndex < snapshot.size(); snapshotIndex++) {
                LootPoolEntryContainer child = snapshot.get(snapshotIndex);
                int at = children.indexOf(child);
                // A negative position means a nested op on an earlier child already removed this
                // one, so it is neither tested nor edited.
                if (at < 0 || !this.entrySelector.test(snapshotIndex, child, lootPool, registries)) {
                    continue;
                }
                for (EntryOperator op : this.ops) {
                    // Found again before each nested op because a previous op may have removed or
                    // moved this child; once it is gone, the rest of the ops stop.
                    int current = children.indexOf(child);
                    if (current < 0) {
                        break;
                    }
                    // The nested op sees the composite's children as its entry list, so
                    // RemoveEntry removes the child from the composite and a nested ModifyChild
                    // works on grandchildren.
                    op.apply(lootPool, children, current, registries);
                }
            }
            ((CompositeChildrenAccess) composite).arcanumlib$replaceChildren(children);
        }
    }

    /**
     * Adds a copied child to a composite entry.
     */
    record AddChild(LootPoolEntryContainer entry, Optional<Integer> index) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_ADD_CHILD.get();
        }

        public static final MapCodec<AddChild> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootPoolEntries.CODEC.fieldOf("entry").forGetter(AddChild::entry),
                Codec.INT.optionalFieldOf("index").forGetter(AddChild::index)
        ).apply(instance, AddChild::new));

        @Override
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            if (!(entries.get(index) instanceof CompositeEntryBase composite)) {
                ArcanumLib.LOGGER.debug("Composite child op skipped: entry class={}, registered type={}, pool={}", entries.get(index).getClass().getName(), BuiltInRegistries.LOOT_POOL_ENTRY_TYPE.getKey(entries.get(index).getType()), lootPool);
                return;
            }
            List<LootPoolEntryContainer> children = mutableChildren(composite);
            // Each application inserts its own decoded copy, so a template added to several
            // composites yields separate entries.
            LootPoolEntryContainer copy = copyEntry(this.entry, registries);
            // A position from 0 to the current size inclusive inserts there, with size meaning the
            // end; a missing, negative or larger index appends. With three children, index 1
            // inserts second, while 3, 5 or -1 all append.
            if (this.index.isPresent() && this.index.get() >= 0 && this.index.get() <= children.size()) {
                children.add(this.index.get(), copy);
            } else {
                children.add(copy);
            }
            ((CompositeChildrenAccess) composite).arcanumlib$replaceChildren(children);
        }
    }

    /**
     * Removes matching children from a composite entry.
     */
    record RemoveChild(EntrySelector entrySelector) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_REMOVE_CHILD.get();
        }

        public static final MapCodec<RemoveChild> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                EntrySelector.CODEC.optionalFieldOf("entrySelector", new EntrySelector.Any()).forGetter(RemoveChild::entrySelector)
        ).apply(instance, RemoveChild::new));

        @Override
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            if (!(entries.get(index) instanceof CompositeEntryBase composite)) {
                ArcanumLib.LOGGER.debug("Composite child op skipped: entry class={}, registered type={}, pool={}", entries.get(index).getClass().getName(), BuiltInRegistries.LOOT_POOL_ENTRY_TYPE.getKey(entries.get(index).getType()), lootPool);
                return;
            }
            List<LootPoolEntryContainer> children = mutableChildren(composite);
            // Removes every matching child. The selector sees each child's index before the
            // removals: of A, B, C, removing A still tests B at 1.
            List<LootPoolEntryContainer> snapshot = List.copyOf(children);
            for (int snapshotIndex = 0; snapshotIndex < snapshot.size(); snapshotIndex++) {
                LootPoolEntryContainer child = snapshot.get(snapshotIndex);
                int at = children.indexOf(child);
                // Each match is removed at its live position, which the earlier removals may have
                // lowered; the selector still judges it by its original index.
                if (at >= 0 && this.entrySelector.test(snapshotIndex, child, lootPool, registries)) {
                    children.remove(at);
                }
            }
            ((CompositeChildrenAccess) composite).arcanumlib$replaceChildren(children);
        }
    }

    /**
     * Moves one matching child inside a composite entry.
     */
    record MoveChild(EntrySelector entrySelector, String position, int index) implements EntryOperator {
        @Override
        public EntryOperatorType getType() {
            return LootInjectorOps.ENTRY_MOVE_CHILD.get();
        }

        public static final MapCodec<MoveChild> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                EntrySelector.CODEC.optionalFieldOf("entrySelector", new EntrySelector.Any()).forGetter(MoveChild::entrySelector),
                Codec.STRING.optionalFieldOf("position", "first").forGetter(MoveChild::position),
                Codec.INT.optionalFieldOf("index", 0).forGetter(MoveChild::index)
        ).apply(instance, MoveChild::new));

        @Override
        public void apply(LootPool lootPool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
            if (!(entries.get(index) instanceof CompositeEntryBase composite)) {
                ArcanumLib.LOGGER.debug("Composite child op skipped: entry class={}, registered type={}, pool={}", entries.get(index).getClass().getName(), BuiltInRegistries.LOOT_POOL_ENTRY_TYPE.getKey(entries.get(index).getType()), lootPool);
                return;
            }
            List<LootPoolEntryContainer> children = mutableChildren(composite);
            // Loops over a copy because the matching child is removed and added back below; only
            // the first child the selector accepts is moved.
            for (LootPoolEntryContainer child : List.copyOf(children)) {
                int at = children.indexOf(child);
                // Unlike the other child ops, the selector here receives the child's live index,
                // which equals its original index because nothing has moved yet when the first
                // match is found.
                if (at < 0 || !this.entrySelector.test(at, child, lootPool, registries)) {
                    continue;
                }
                // "last" targets the final slot, "index" clamps the given index into the valid
                // range, and "first" or any unknown string targets slot 0. With four children,
                // index 9 gives 3 and -2 gives 0.
                int target = switch (this.position) {
                    case "last" -> children.size() - 1;
                    case "index" -> Math.max(0, Math.min(this.index, children.size() - 1));
                    default -> 0;
                };
                // Removing and then inserting at target leaves the child exactly at target,
                // because the list is one shorter only between the two calls. For A, B, C, D with
                // A moved "last": target 3, removing gives B, C, D, and adding at 3 gives B, C, D,
                // A.
                if (target != at) {
                    children.remove(at);
                    children.add(target, child);
                }
                // Stops after the first match even when it was already in place, so further
                // matching children are never moved.
                break;
            }
            ((CompositeChildrenAccess) composite).arcanumlib$replaceChildren(children);
        }
    }
}
