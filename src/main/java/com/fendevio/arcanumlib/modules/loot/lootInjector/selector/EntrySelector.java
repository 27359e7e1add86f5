/*
 * Defines composable predicates that decide which entries of a loot pool a loot injection applies
 * to. Each variant is a record that carries its own MapCodec, and EntrySelector.CODEC picks
 * between them through a "type" field resolved against LootInjectorOps.ENTRY_SELECTORS. A caller
 * hands every selector the entry's position, the entry itself, its owning pool and a registry
 * provider. Leaf variants inspect the entry's kind, item, tag, registered type, weight, conditions
 * or functions. Not, AnyOf, AllOf and HasChild build trees out of other selectors, and Custom
 * leaves the answer to handlers of a posted event.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.selector;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorOps;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomEntrySelectorEvent;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.CompositeEntryBase;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.entries.TagEntry;

public interface EntrySelector {
    /**
     * On decode the "type" string is looked up by name in ENTRY_SELECTORS and the found type's
     * codec reads the remaining fields of the same object; on encode getType supplies that name.
     * Each record's getType must therefore return the type registered with that record's own
     * CODEC, or its fields are written by the wrong codec.
     */
    Codec<EntrySelector> CODEC = LootInjectorOps.ENTRY_SELECTORS.byNameCodec().dispatch("type", EntrySelector::getType, EntrySelectorType::codec);

    /**
     * Used only to route serialization; it plays no part in test.
     */
    EntrySelectorType getType();

    /**
     * index is the entry's position as the caller numbers it, and pool is the pool that weight
     * shares are measured against; HasChild passes the outer pool unchanged while renumbering
     * index.
     */
    boolean test(int index, LootPoolEntryContainer entry, LootPool pool,HolderLookup.Provider registries);

    /**
     * Serialized as just the type field, because MapCodec.unit reads and writes nothing else; it
     * matches every entry.
     */
    record Any() implements EntrySelector {
        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_ANY.get();
        }

        public static final MapCodec<Any> CODEC = MapCodec.unit(Any::new);

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            return true;
        }
    }

    record ByIndex(int index) implements EntrySelector {
        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_BY_INDEX.get();
        }

        public static final MapCodec<ByIndex> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(Codec.INT.fieldOf("index").forGetter(ByIndex::index)).apply(instance, ByIndex::new));

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            // Plain position equality with no bounds check; an index past the end of the list
            // simply never matches, and inside HasChild it refers to the child's place in the
            // composite, counted from 0.
            return this.index == index;
        }

    }

    record IsItem(ResourceLocation item) implements EntrySelector{

        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_IS_ITEM.get();
        }

        public static final MapCodec<IsItem> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(ResourceLocation.CODEC.fieldOf("item").forGetter(IsItem::item)).apply(instance, IsItem::new));
        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            if (entry instanceof LootItem lootItem){
                // Only plain item entries qualify. A holder with no resource key makes unwrapKey
                // empty and yields false, as do tag and composite entries even when they would
                // drop the same item.
                return lootItem.item.unwrapKey().map(ResourceKey::location).map(item::equals).orElse(false);
            }
            return false;
        }
    }
    record IsTag(TagKey<Item> tag) implements EntrySelector{

        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_IS_TAG.get();
        }

        public static final MapCodec<IsTag> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(TagKey.codec(Registries.ITEM).fieldOf("tag").forGetter(IsTag::tag)).apply(instance, IsTag::new));

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            // Matches only a tag entry naming exactly this tag key; an item entry whose item
            // belongs to the tag is left to IsItemWithTag.
            return entry instanceof TagEntry tagEntry && tagEntry.tag.equals(tag);
        }

    }

    record IsItemWithTag(TagKey<Item> tag) implements EntrySelector{

        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_IS_ITEM_WITH_TAG.get();
        }

        public static final MapCodec<IsItemWithTag> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(TagKey.codec(Registries.ITEM).fieldOf("tag").forGetter(IsItemWithTag::tag)).apply(instance, IsItemWithTag::new));

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            // Asks the item holder whether it is bound to the tag, so the answer follows the tag
            // contents loaded at the time of the test.
            return entry instanceof LootItem lootItem && lootItem.item.is(tag);
        }

    }

    record IsType(ResourceLocation entryType) implements EntrySelector{

        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_IS_TYPE.get();
        }

        public static final MapCodec<IsType> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(ResourceLocation.CODEC.fieldOf("entryType").forGetter(IsType::entryType)).apply(instance, IsType::new));

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            // Compares against the registry key of the entry's serializer type; an unregistered
            // type gives a null key, and equals then returns false.
            return entryType.equals(BuiltInRegistries.LOOT_POOL_ENTRY_TYPE.getKey(entry.getType()));
        }
    }

    record WeightInRange(int min, int max) implements EntrySelector{

        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_WEIGHT_IN_RANGE.get();
        }

        /**
         * Leaving out a bound keeps that side open, since the defaults are 0 and
         * Integer.MAX_VALUE; for example {"min": 5} matches a weight of 5 but not 4.
         */
        public static final MapCodec<WeightInRange> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.INT.optionalFieldOf("min", 0).forGetter(WeightInRange::min),
                Codec.INT.optionalFieldOf("max", Integer.MAX_VALUE).forGetter(WeightInRange::max)
        ).apply(instance, WeightInRange::new));

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            int weight = PoolWeights.of(entry);
            // Both bounds are inclusive.
            return weight >= min && weight <= max;
        }
    }

    record WeightShareInRange(float min, float max) implements EntrySelector{
        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_WEIGHT_SHARE.get();
        }

        /**
         * Each bound is checked to lie in 0..1 when the selector is decoded, so an out-of-range
         * value fails parsing instead of silently never matching.
         */
        public static final MapCodec<WeightShareInRange> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.floatRange(0f, 1f).optionalFieldOf("min", 0f).forGetter(WeightShareInRange::min),
                Codec.floatRange(0f, 1f).optionalFieldOf("max", 1f).forGetter(WeightShareInRange::max)
        ).apply(instance, WeightShareInRange::new));

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            int total = PoolWeights.total(pool);
            // A pool whose weights sum to zero or less matches nothing; without this guard the
            // float division would produce an infinite or NaN share.
            if (total <= 0) return false;
            // The cast makes this float division, e.g. weight 3 in a pool totalling 12 gives 0.25,
            // which passes min 0.2 and max 0.5 but not the default-free range 0.3..1.
            float share = (float) PoolWeights.of(entry) / total;
            return share >= min && share <= max;
        }
    }

    record HasCondition(ResourceLocation conditionType) implements EntrySelector{

        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_HAS_CONDITION.get();
        }

        public static final MapCodec<HasCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(ResourceLocation.CODEC.fieldOf("conditionType").forGetter(HasCondition::conditionType)).apply(instance, HasCondition::new));

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            // True when any of the entry's own conditions has this registered type; an entry with
            // no conditions never matches, and conditions on its functions are not looked at.
            return entry.conditions.stream()
                    .anyMatch(condition -> conditionType.equals(BuiltInRegistries.LOOT_CONDITION_TYPE.getKey(condition.getType())));
        }
    }

    record HasFunction(ResourceLocation functionType) implements EntrySelector{

        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_HAS_FUNCTION.get();
        }

        public static final MapCodec<HasFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(ResourceLocation.CODEC.fieldOf("functionType").forGetter(HasFunction::functionType)).apply(instance, HasFunction::new));

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            // Only singleton containers carry a function list, so composite entries always fail
            // here.
            if (entry instanceof LootPoolSingletonContainer singleton) {
                return singleton.functions.stream()
                        .anyMatch(function -> functionType.equals(BuiltInRegistries.LOOT_FUNCTION_TYPE.getKey(function.getType())));
            }
            return false;
        }
    }

    record HasChild(EntrySelector child) implements EntrySelector{

        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_HAS_CHILD.get();
        }

        /**
         * The nested selector is read from the "entrySelector" key, unlike Not, AnyOf and AllOf,
         * which use "condition" or "conditions".
         */
        public static final MapCodec<HasChild> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                EntrySelector.CODEC.fieldOf("entrySelector").forGetter(HasChild::child)
        ).apply(instance, HasChild::new));

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            if (entry instanceof CompositeEntryBase composite) {
                // Tests only direct children, numbering them from 0 within the composite and
                // passing the outer pool; deeper levels are reached only by nesting another
                // HasChild. A non-composite entry, or a composite with no children, gives false.
                for (int i = 0; i < composite.children.size(); i++){
                    if (child.test(i, composite.children.get(i), pool, registries)) return true;
                }
                return false;
            }
            return false;
        }
    }

    record Not(EntrySelector child) implements EntrySelector{

        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_NOT.get();
        }

        public static final MapCodec<Not> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                EntrySelector.CODEC.fieldOf("condition").forGetter(Not::child)
        ).apply(instance, Not::new));

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            // Also inverts a Custom result and matches every entry the wrapped selector rejects,
            // including entries of the wrong kind.
            return !child.test(index,entry,pool,registries);
        }
    }

    record AnyOf(List<EntrySelector> children) implements EntrySelector{

        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_ANY_OF.get();
        }

        public static final MapCodec<AnyOf> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                EntrySelector.CODEC.listOf().fieldOf("conditions").forGetter(AnyOf::children)
        ).apply(instance, AnyOf::new));

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            // Stops at the first child that matches; an empty list matches nothing.
            return children.stream().anyMatch(child -> child.test(index,entry,pool,registries));
        }
    }

    record AllOf(List<EntrySelector> children) implements EntrySelector{

        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.ENTRY_ALL_OF.get();
        }

        public static final MapCodec<AllOf> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                EntrySelector.CODEC.listOf().fieldOf("conditions").forGetter(AllOf::children)
        ).apply(instance, AllOf::new));

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            // Stops at the first child that fails; an empty list matches everything.
            return children.stream().allMatch(child -> child.test(index,entry,pool,registries));
        }
    }

    record Custom(String id, Optional<CompoundTag> data) implements EntrySelector{
        /**
         * Builds a selector with no attached data, which test later replaces with an empty tag.
         */
        public Custom(String id){
            this(id, Optional.empty());
        }

        /**
         * The id sits under "custom_id"; where the optional data is read from is decided by
         * LootInjectorOps.CUSTOM_DATA.
         */
        public static final MapCodec<Custom> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("custom_id").forGetter(Custom::id),
                LootInjectorOps.CUSTOM_DATA.forGetter(Custom::data)
        ).apply(instance, Custom::new));

        @Override
        public EntrySelectorType getType() {
            return LootInjectorOps.CUSTOM_ENTRY.get();
        }

        @Override
        public boolean test(int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
            // Whatever the event post returns is the match result, and each call gets a fresh
            // empty tag when no data was given.
            return CustomEntrySelectorEvent.post(id, data.orElseGet(CompoundTag::new), index,entry, pool, registries);
        }
    }
}
