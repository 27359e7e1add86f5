/*
 * Describes predicates over one pool of a loot table, decoded from data by a codec that reads a
 * "type" name, looks it up in the pool selector registry and hands the remaining fields to that
 * type's MapCodec. Each record pairs such a MapCodec with a getType that returns its registered
 * type, which the dispatch codec calls when encoding. Leaf records test the pool's position, name,
 * entries or summed weight. Not, AnyOf and AllOf nest further selectors through the same codec, so
 * trees of any depth decode, and Custom hands the test to a posted event.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.selector;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorOps;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomPoolSelectorEvent;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

/**
 * Tests one pool of a table. The index is the pool's position in
 * {@link net.minecraft.world.level.storage.loot.LootTable#pools}.
 */
public interface PoolSelector {
    /**
     * Decoding fails if the "type" name is not registered. getType must return the type whose
     * codec fits the record's own class, because encoding passes the record to that codec.
     */
    Codec<PoolSelector> CODEC = LootInjectorOps.POOL_SELECTORS.byNameCodec()
            .dispatch("type", PoolSelector::getType, PoolSelectorType::codec);

    PoolSelectorType getType();

    /**
     * index is the zero-based position of pool in the table's pool list; registries is passed
     * unchanged to nested selectors and to custom handlers.
     */
    boolean test(int index, LootPool pool, HolderLookup.Provider registries);

    record Any() implements PoolSelector {
        @Override
        public PoolSelectorType getType() {
            return LootInjectorOps.POOL_ANY.get();
        }

        /**
         * Has no fields, so an object holding only the "type" key decodes to a fresh Any.
         */
        public static final MapCodec<Any> CODEC = MapCodec.unit(Any::new);

        @Override
        public boolean test(int index, LootPool pool, HolderLookup.Provider registries) {
            return true;
        }
    }

    record ByIndex(int index) implements PoolSelector {
        @Override
        public PoolSelectorType getType() {
            return LootInjectorOps.POOL_BY_INDEX.get();
        }

        public static final MapCodec<ByIndex> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.INT.fieldOf("index").forGetter(ByIndex::index)
        ).apply(instance, ByIndex::new));

        @Override
        public boolean test(int index, LootPool pool, HolderLookup.Provider registries) {
            // Zero-based, so index 0 is the first pool; a negative or too large configured index
            // matches no pool.
            return this.index == index;
        }
    }

    record ByName(String name) implements PoolSelector {
        @Override
        public PoolSelectorType getType() {
            return LootInjectorOps.POOL_BY_NAME.get();
        }

        public static final MapCodec<ByName> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("name").forGetter(ByName::name)
        ).apply(instance, ByName::new));

        @Override
        public boolean test(int index, LootPool pool, HolderLookup.Provider registries) {
            // The configured name is the receiver, so a pool whose getName returns null simply
            // fails to match.
            return name.equals(pool.getName());
        }
    }

    record HasEntry(EntrySelector entrySelector) implements PoolSelector {
        @Override
        public PoolSelectorType getType() {
            return LootInjectorOps.POOL_HAS_ENTRY.get();
        }

        public static final MapCodec<HasEntry> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                EntrySelector.CODEC.fieldOf("entrySelector").forGetter(HasEntry::entrySelector)
        ).apply(instance, HasEntry::new));

        @Override
        public boolean test(int index, LootPool pool, HolderLookup.Provider registries) {
            // Entries are tried in order, each with its position inside this pool, and the loop
            // stops at the first match; a pool with no entries fails.
            for (int i = 0; i < pool.entries.size(); i++) {
                if (entrySelector.test(i, pool.entries.get(i), pool, registries)) {
                    return true;
                }
            }
            return false;
        }
    }

    record TotalWeightInRange(int min, int max) implements PoolSelector {
        @Override
        public PoolSelectorType getType() {
            return LootInjectorOps.POOL_TOTAL_WEIGHT.get();
        }

        /**
         * Both bounds are optional and inclusive: {"max": 10} means 0 to 10, and a min above max
         * matches nothing.
         */
        public static final MapCodec<TotalWeightInRange> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.INT.optionalFieldOf("min", 0).forGetter(TotalWeightInRange::min),
                Codec.INT.optionalFieldOf("max", Integer.MAX_VALUE).forGetter(TotalWeightInRange::max)
        ).apply(instance, TotalWeightInRange::new));

        @Override
        public boolean test(int index, LootPool pool, HolderLookup.Provider registries) {
            // Example: entries weighing 5 and 10 give 15, which passes min 10 and max 20 but fails
            // max 12.
            int total = PoolWeights.total(pool);
            return total >= min && total <= max;
        }
    }

    record Not(PoolSelector child) implements PoolSelector {
        @Override
        public PoolSelectorType getType() {
            return LootInjectorOps.POOL_NOT.get();
        }

        public static final MapCodec<Not> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                PoolSelector.CODEC.fieldOf("condition").forGetter(Not::child)
        ).apply(instance, Not::new));

        @Override
        public boolean test(int index, LootPool pool, HolderLookup.Provider registries) {
            // Negates the child's result, so Not of Any matches no pool.
            return !child.test(index, pool, registries);
        }
    }

    record AnyOf(List<PoolSelector> children) implements PoolSelector {
        @Override
        public PoolSelectorType getType() {
            return LootInjectorOps.POOL_ANY_OF.get();
        }

        public static final MapCodec<AnyOf> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                PoolSelector.CODEC.listOf().fieldOf("conditions").forGetter(AnyOf::children)
        ).apply(instance, AnyOf::new));

        @Override
        public boolean test(int index, LootPool pool, HolderLookup.Provider registries) {
            // Short-circuits on the first child that matches; an empty list matches no pool.
            return children.stream().anyMatch(child -> child.test(index, pool, registries));
        }
    }

    record AllOf(List<PoolSelector> children) implements PoolSelector {
        @Override
        public PoolSelectorType getType() {
            return LootInjectorOps.POOL_ALL_OF.get();
        }

        public static final MapCodec<AllOf> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                PoolSelector.CODEC.listOf().fieldOf("conditions").forGetter(AllOf::children)
        ).apply(instance, AllOf::new));

        @Override
        public boolean test(int index, LootPool pool, HolderLookup.Provider registries) {
            // Short-circuits on the first child that fails; an empty list matches every pool.
            return children.stream().allMatch(child -> child.test(index, pool, registries));
        }
    }

    record Custom(String id, Optional<CompoundTag> data) implements PoolSelector {
        /**
         * Leaves data empty, so test hands handlers an empty tag.
         */
        public Custom(String id) {
            this(id, Optional.empty());
        }

        public static final MapCodec<Custom> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("custom_id").forGetter(Custom::id),
                LootInjectorOps.CUSTOM_DATA.forGetter(Custom::data)
        ).apply(instance, Custom::new));

        @Override
        public PoolSelectorType getType() {
            return LootInjectorOps.CUSTOM_POOL.get();
        }

        @Override
        public boolean test(int index, LootPool pool, HolderLookup.Provider registries) {
            // A missing data tag becomes a new empty CompoundTag on each call, so handlers always
            // receive a tag; the boolean the event post returns is the match result.
            return CustomPoolSelectorEvent.post(id, data.orElseGet(CompoundTag::new), index, pool, registries);
        }
    }
}
