/*
 * Static factories that let KubeJS scripts build vanilla loot pool entries, plus ArcanumLib's
 * all_of entry, either by parsing json or by calling the vanilla entry builders. The json path, of
 * and ofType, runs the vanilla entry codec against registry-aware ops, so ids in the json are
 * looked up against the registries the caller passes in. The builder path comes in pairs: one
 * overload builds at once, and the other hands the mutable builder to a script callback before
 * building. Composite factories take child entries that are already built. They wrap each child in
 * a small builder whose build() returns that child, because the vanilla composite factories only
 * accept builders. No state is shared between calls.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.fendevio.arcanumlib.modules.loot.lootEntry.AllOfEntry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import dev.latvian.mods.kubejs.typings.Info;
import dev.latvian.mods.kubejs.typings.Param;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.DynamicLoot;
import net.minecraft.world.level.storage.loot.entries.EmptyLootItem;
import net.minecraft.world.level.storage.loot.entries.EntryGroup;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntries;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.entries.SequentialEntry;
import net.minecraft.world.level.storage.loot.entries.TagEntry;

/**
 * Loot entry factories for LootInjector scripts.
 * <p>
 * Most factories come in two overloads: one that builds the entry directly and
 * one that first hands the builder to a configure callback. {@code allOf}
 * forwards to ArcanumLib's own entry. Any loot entry type can also be parsed
 * from json through {@link #of(JsonElement, HolderLookup.Provider)} and
 * {@link #ofType(String, JsonObject, HolderLookup.Provider)}.
 */
@SuppressWarnings("unused")
public final class LootEntryHelper {
    /**
     * Private and empty, so the class is never instantiated and is used only through its static
     * methods.
     */
    private LootEntryHelper() {
    }

    // ============ raw json ============

    @Info(value = "Parses any loot pool entry from raw json through the vanilla entry codec.", params = {
            @Param(name = "json", value = "the entry json, exactly as it appears in a loot table"),
            @Param(name = "registries", value = "registry access, pass event.registries from a script")
    })
    public static LootPoolEntryContainer of(JsonElement json, HolderLookup.Provider registries) {
        // Wrapping JsonOps in RegistryOps lets the codec resolve registry-backed values, such as
        // item ids, tag keys and loot table keys, through the given provider; with plain JsonOps
        // those lookups would have nothing to resolve against.
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
        // getOrThrow turns a codec error, such as an unknown type id or a missing required field,
        // into an exception, so a caller never receives a partial entry.
        return LootPoolEntries.CODEC.parse(ops, json).getOrThrow();
    }

    @Info(value = "Builds an entry from a type id plus its fields, e.g. ofType(`minecraft:item`, {name: `minecraft:diamond`, weight: 3}, registries).", params = {
            @Param(name = "typeId", value = "the entry type id, such as minecraft:item or minecraft:alternatives"),
            @Param(name = "fields", value = "the rest of the entry json"),
            @Param(name = "registries", value = "registry access, pass event.registries from a script")
    })
    public static LootPoolEntryContainer ofType(String typeId, JsonObject fields, HolderLookup.Provider registries) {
        // The copy keeps the caller's object unmodified. addProperty then sets "type", replacing
        // any "type" already in fields, so typeId always wins. For example,
        // ofType("minecraft:item", {name: "minecraft:diamond", weight: 3}) parses {name:
        // "minecraft:diamond", weight: 3, type: "minecraft:item"}.
        JsonObject json = fields.deepCopy();
        json.addProperty("type", typeId);
        return of(json, registries);
    }

    @Info("Every registered loot pool entry type id, sorted.")
    public static List<String> ids() {
        // Each key is rendered as "namespace:path" and sorted as a plain string, so ids are
        // ordered by namespace first, then path; toList returns a list the caller cannot modify.
        return BuiltInRegistries.LOOT_POOL_ENTRY_TYPE.keySet().stream()
                .map(ResourceLocation::toString)
                .sorted()
                .toList();
    }

    // ============ singleton factories, configurable ============

    @Info(value = "Drops the given item.", params = @Param(name = "item", value = "the item to drop, such as `minecraft:diamond` or an ItemStack"))
    public static LootPoolEntryContainer item(ItemLike item) {
        // Without a callback the builder keeps its defaults and is built straight away; the paired
        // overload below differs only by the callback step.
        return LootItem.lootTableItem(item).build();
    }

    @Info(value = "Drops the given item, letting you configure the entry builder first: setWeight(...), setQuality(...), when(condition) and apply(function).", params = {
            @Param(name = "item", value = "the item to drop, such as `minecraft:diamond` or an ItemStack"),
            @Param(name = "config", value = "called with the vanilla entry builder before it is built, e.g. builder => builder.setWeight(3)")
    })
    public static LootPoolEntryContainer item(ItemLike item, Consumer<LootPoolSingletonContainer.Builder<?>> config) {
        // The builder is created first so the callback can mutate it in place; whatever the
        // callback returns is ignored, because Consumer has no result.
        var builder = LootItem.lootTableItem(item);
        // The callback must run before build(), since build() snapshots the builder's weight,
        // quality, conditions and functions into the finished entry; changes made to the builder
        // after this method returns have no effect on the returned entry.
        config.accept(builder);
        return builder.build();
    }

    @Info(value = "Drops the contents of an item tag as a single entry, one item chosen from the tag.", params = @Param(name = "tag", value = "the item tag to draw from, such as #minecraft:planks"))
    public static LootPoolEntryContainer tagContents(TagKey<Item> tag) {
        // Same two-overload pattern as item, using the tag factory; the tag is passed as a key and
        // is not resolved to items here.
        return TagEntry.tagContents(tag).build();
    }

    @Info(value = "Drops the contents of an item tag as a single entry, letting you configure the entry builder first.", params = {
            @Param(name = "tag", value = "the item tag to draw from, such as #minecraft:planks"),
            @Param(name = "config", value = "called with the vanilla entry builder before it is built")
    })
    public static LootPoolEntryContainer tagContents(TagKey<Item> tag, Consumer<LootPoolSingletonContainer.Builder<?>> config) {
        var builder = TagEntry.tagContents(tag);
        config.accept(builder);
        return builder.build();
    }

    @Info(value = "Expands the item tag into one entry per item it contains.", params = @Param(name = "tag", value = "the item tag to expand, such as #minecraft:planks"))
    public static LootPoolEntryContainer expandTag(TagKey<Item> tag) {
        // Built through TagEntry.expandTag rather than tagContents; apart from that factory choice
        // it matches tagContents exactly.
        return TagEntry.expandTag(tag).build();
    }

    @Info(value = "Expands the item tag into one entry per item it contains, letting you configure the entry builder first.", params = {
            @Param(name = "tag", value = "the item tag to expand, such as #minecraft:planks"),
            @Param(name = "config", value = "called with the vanilla entry builder before it is built")
    })
    public static LootPoolEntryContainer expandTag(TagKey<Item> tag, Consumer<LootPoolSingletonContainer.Builder<?>> config) {
        var builder = TagEntry.expandTag(tag);
        config.accept(builder);
        return builder.build();
    }

    @Info(value = "Rolls another loot table by reference.", params = @Param(name = "lootTable", value = "the id of the loot table to roll"))
    public static LootPoolEntryContainer lootTableReference(ResourceKey<LootTable> lootTable) {
        // The entry stores only the table's key, so a reference to a table id that does not exist
        // is not rejected here.
        return NestedLootTable.lootTableReference(lootTable).build();
    }

    @Info(value = "Rolls another loot table by reference, letting you configure the entry builder first.", params = {
            @Param(name = "lootTable", value = "the id of the loot table to roll"),
            @Param(name = "config", value = "called with the vanilla entry builder before it is built")
    })
    public static LootPoolEntryContainer lootTableReference(ResourceKey<LootTable> lootTable, Consumer<LootPoolSingletonContainer.Builder<?>> config) {
        var builder = NestedLootTable.lootTableReference(lootTable);
        config.accept(builder);
        return builder.build();
    }

    @Info(value = "Rolls another loot table that is embedded in this one.", params = @Param(name = "lootTable", value = "the loot table to embed"))
    public static LootPoolEntryContainer inlineLootTable(LootTable lootTable) {
        // Unlike lootTableReference, this entry holds the LootTable object itself instead of a
        // key.
        return NestedLootTable.inlineLootTable(lootTable).build();
    }

    @Info(value = "Rolls another loot table that is embedded in this one, letting you configure the entry builder first.", params = {
            @Param(name = "lootTable", value = "the loot table to embed"),
            @Param(name = "config", value = "called with the vanilla entry builder before it is built")
    })
    public static LootPoolEntryContainer inlineLootTable(LootTable lootTable, Consumer<LootPoolSingletonContainer.Builder<?>> config) {
        var builder = NestedLootTable.inlineLootTable(lootTable);
        config.accept(builder);
        return builder.build();
    }

    @Info(value = "Drops whatever the game puts in the given dynamic drop id, such as a shulker box's contents.", params = @Param(name = "dynamicDropsName", value = "the dynamic drop id, such as minecraft:shulker_box"))
    public static LootPoolEntryContainer dynamicEntry(ResourceLocation dynamicDropsName) {
        // Only the id is stored here; nothing in this method checks that the id names any dynamic
        // drop.
        return DynamicLoot.dynamicEntry(dynamicDropsName).build();
    }

    @Info(value = "Drops whatever the game puts in the given dynamic drop id, letting you configure the entry builder first.", params = {
            @Param(name = "dynamicDropsName", value = "the dynamic drop id, such as minecraft:shulker_box"),
            @Param(name = "config", value = "called with the vanilla entry builder before it is built")
    })
    public static LootPoolEntryContainer dynamicEntry(ResourceLocation dynamicDropsName, Consumer<LootPoolSingletonContainer.Builder<?>> config) {
        var builder = DynamicLoot.dynamicEntry(dynamicDropsName);
        config.accept(builder);
        return builder.build();
    }

    @Info("Contributes nothing; useful as a placeholder or to attach conditions to.")
    public static LootPoolEntryContainer emptyItem() {
        // Built with default builder settings, so it has no conditions unless the paired overload
        // adds them.
        return EmptyLootItem.emptyItem().build();
    }

    @Info(value = "Contributes nothing, letting you configure the entry builder first; useful as a placeholder or to attach conditions to.", params = @Param(name = "config", value = "called with the vanilla entry builder before it is built"))
    public static LootPoolEntryContainer emptyItem(Consumer<LootPoolSingletonContainer.Builder<?>> config) {
        var builder = EmptyLootItem.emptyItem();
        config.accept(builder);
        return builder.build();
    }

    // ============ composite factories, configurable ============

    @Info(value = "Tries the children in order and stops at the first one that produces loot, so the order is the priority.", params = @Param(name = "children", value = "the child entries, highest priority first"))
    public static LootPoolEntryContainer alternatives(List<LootPoolEntryContainer> children) {
        // Children arrive already built, so wrap converts each one back into a builder that the
        // vanilla alternatives factory accepts. The list order is kept, so the first element of
        // children is tried first.
        return AlternativesEntry.alternatives(wrap(children)).build();
    }

    @Info(value = "Tries the children in order and stops at the first one that produces loot, letting you configure the group builder first, e.g. to put a condition on the whole group.", params = {
            @Param(name = "children", value = "the child entries, highest priority first"),
            @Param(name = "config", value = "called with the vanilla alternatives builder before it is built")
    })
    public static LootPoolEntryContainer alternatives(List<LootPoolEntryContainer> children, Consumer<AlternativesEntry.Builder> config) {
        // The callback configures only the outer group builder; the children are already built and
        // cannot be changed through it.
        var builder = AlternativesEntry.alternatives(wrap(children));
        config.accept(builder);
        return builder.build();
    }

    @Info(value = "Puts the children in one group; the group behaves as a single entry, which is handy to share weight or conditions.", params = @Param(name = "children", value = "the child entries of the group"))
    public static LootPoolEntryContainer list(List<LootPoolEntryContainer> children) {
        // Same wrapping as alternatives; only the vanilla group factory differs.
        return EntryGroup.list(wrap(children)).build();
    }

    @Info(value = "Puts the children in one group, letting you configure the group builder first, e.g. to put a condition on the whole group.", params = {
            @Param(name = "children", value = "the child entries of the group"),
            @Param(name = "config", value = "called with the vanilla group builder before it is built")
    })
    public static LootPoolEntryContainer list(List<LootPoolEntryContainer> children, Consumer<EntryGroup.Builder> config) {
        var builder = EntryGroup.list(wrap(children));
        config.accept(builder);
        return builder.build();
    }

    @Info(value = "Runs the children one after another and collects everything they produce.", params = @Param(name = "children", value = "the child entries, run in this order"))
    public static LootPoolEntryContainer sequential(List<LootPoolEntryContainer> children) {
        // Same wrapping as alternatives, so the children keep the order they have in the list.
        return SequentialEntry.sequential(wrap(children)).build();
    }

    @Info(value = "Runs the children one after another and collects everything they produce, letting you configure the sequence builder first.", params = {
            @Param(name = "children", value = "the child entries, run in this order"),
            @Param(name = "config", value = "called with the vanilla sequence builder before it is built")
    })
    public static LootPoolEntryContainer sequential(List<LootPoolEntryContainer> children, Consumer<SequentialEntry.Builder> config) {
        var builder = SequentialEntry.sequential(wrap(children));
        config.accept(builder);
        return builder.build();
    }

    @Info(value = "ArcanumLib's own `arcanumlib:all_of` entry: once this entry is picked, every child is produced. Use it when several drops in one pool should each roll independently; vanilla group and sequence only ever produce one child per roll.", params = @Param(name = "children", value = "the child entries, all of them are produced"))
    public static LootPoolEntryContainer allOf(List<LootPoolEntryContainer> children) {
        // AllOfEntry.allOf takes a List of builders rather than an array, so this uses wrapList
        // instead of the array form of wrap.
        return AllOfEntry.allOf(wrapList(children)).build();
    }

    @Info(value = "ArcanumLib's own `arcanumlib:all_of` entry, letting you configure the entry builder first: when(condition) and apply(function).", params = {
            @Param(name = "children", value = "the child entries, all of them are produced"),
            @Param(name = "config", value = "called with the all_of builder before it is built")
    })
    public static LootPoolEntryContainer allOf(List<LootPoolEntryContainer> children, Consumer<AllOfEntry.Builder> config) {
        // As in the other composites, the children are fixed before config runs, so the callback
        // can only touch the outer all_of builder.
        var builder = AllOfEntry.allOf(wrapList(children));
        config.accept(builder);
        return builder.build();
    }

    // ============ wrappers, handing built entries to the composite builders ============

    private static LootPoolEntryContainer.Builder<?> wrap(LootPoolEntryContainer entry) {
        // No copy is made; the builder keeps a reference to the given entry.
        return new BuiltEntryBuilder(entry);
    }

    private static LootPoolEntryContainer.Builder<?>[] wrap(List<LootPoolEntryContainer> entries) {
        // The array is sized exactly to the list and filled by index, so order is preserved. An
        // empty list yields a zero-length array, which is passed on to the vanilla factory
        // unchanged.
        LootPoolEntryContainer.Builder<?>[] builders = new LootPoolEntryContainer.Builder<?>[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            builders[i] = wrap(entries.get(i));
        }
        return builders;
    }

    private static List<LootPoolEntryContainer.Builder<?>> wrapList(List<LootPoolEntryContainer> entries) {
        // The list form of the array wrapper: presized to the input and filled in iteration order,
        // so an empty input gives an empty list.
        List<LootPoolEntryContainer.Builder<?>> builders = new ArrayList<>(entries.size());
        for (LootPoolEntryContainer entry : entries) {
            builders.add(wrap(entry));
        }
        return builders;
    }

    /**
     * Hands an already-built entry to a composite builder; {@code build()}
     * simply returns that entry.
     */
    private static final class BuiltEntryBuilder extends LootPoolEntryContainer.Builder<BuiltEntryBuilder> {
        /**
         * Holds the finished entry; the same instance is handed out on every build(), so one entry
         * placed in two composites is shared between them rather than duplicated.
         */
        private final LootPoolEntryContainer entry;

        private BuiltEntryBuilder(LootPoolEntryContainer entry) {
            this.entry = entry;
        }

        @Override
        protected BuiltEntryBuilder getThis() {
            // Satisfies the self-typed base builder, which uses getThis() to return this builder
            // from its chained setter calls.
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            // Returns the stored entry as is, ignoring anything configured on this builder, so a
            // composite that calls build() on its children gets back exactly the entries the
            // script passed in.
            return entry;
        }
    }
}
