/*
 * Describes predicates over a whole loot table, given its id, its parsed contents and the
 * registries. It decodes the same way as pool selectors: a "type" name picks a registered
 * TableSelectorType whose MapCodec reads the rest. Several records look only at the id, comparing
 * it with a literal, a namespace, a path prefix, or the default loot table of a chosen entity type
 * or block. The tag records compare it with sets built and kept by TagTableCache. HasPool runs a
 * PoolSelector over each pool, Not, AnyOf and AllOf combine nested table selectors, and Custom
 * defers to a posted event.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.selector;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorOps;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomTableSelectorEvent;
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Tests whether a loot table is eligible for injection, by its id and by the table itself
 * (some selectors test pool structure).
 */
public interface TableSelector {
    /**
     * Decoding fails if the "type" name is not registered. getType must return the type whose
     * codec fits the record, since encoding passes the record to it.
     */
    Codec<TableSelector> CODEC = LootInjectorOps.TABLE_SELECTORS.byNameCodec()
            .dispatch("type", TableSelector::getType, TableSelectorType::codec);

    TableSelectorType getType();

    /**
     * Among the leaf records only HasPool and Custom read table; the others decide from id, or,
     * for All, from nothing.
     */
    boolean test(ResourceLocation id, LootTable table, HolderLookup.Provider registries);

    /**
     * Drops the {@link TagTableCache} result caches.
     */
    static void clearCaches() {
        // Needed after tags change, because each tag's set is computed once and reused until
        // cleared.
        TagTableCache.clear();
    }

    record All() implements TableSelector {
        @Override
        public TableSelectorType getType() {
            return LootInjectorOps.TABLE_ALL.get();
        }

        /**
         * No fields: an object with only the "type" key matches every table.
         */
        public static final MapCodec<All> CODEC = MapCodec.unit(All::new);

        @Override
        public boolean test(ResourceLocation id, LootTable table, HolderLookup.Provider registries) {
            return true;
        }
    }

    record ById(ResourceLocation id) implements TableSelector {
        @Override
        public TableSelectorType getType() {
            return LootInjectorOps.TABLE_BY_ID.get();
        }

        public static final MapCodec<ById> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                ResourceLocation.CODEC.fieldOf("id").forGetter(ById::id)
        ).apply(instance, ById::new));

        @Override
        public boolean test(ResourceLocation id, LootTable table, HolderLookup.Provider registries) {
            // Exact match on both namespace and path.
            return this.id.equals(id);
        }
    }

    record Namespace(String namespace) implements TableSelector {
        @Override
        public TableSelectorType getType() {
            return LootInjectorOps.TABLE_NAMESPACE.get();
        }

        public static final MapCodec<Namespace> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("namespace").forGetter(Namespace::namespace)
        ).apply(instance, Namespace::new));

        @Override
        public boolean test(ResourceLocation id, LootTable table, HolderLookup.Provider registries) {
            // Compares the namespace only, so every table of that namespace matches.
            return namespace.equals(id.getNamespace());
        }
    }

    record PathPrefix(String prefix) implements TableSelector {
        @Override
        public TableSelectorType getType() {
            return LootInjectorOps.TABLE_PATH_PREFIX.get();
        }

        public static final MapCodec<PathPrefix> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("prefix").forGetter(PathPrefix::prefix)
        ).apply(instance, PathPrefix::new));

        @Override
        public boolean test(ResourceLocation id, LootTable table, HolderLookup.Provider registries) {
            // Plain string prefix on the path: prefix "blocks/" matches blocks/x but not
            // other/blocks/x.
            return id.getPath().startsWith(prefix);
        }
    }

    record EntityTagTable(TagKey<EntityType<?>> tag) implements TableSelector {
        @Override
        public TableSelectorType getType() {
            return LootInjectorOps.TABLE_ENTITY_TAG.get();
        }

        public static final MapCodec<EntityTagTable> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                TagKey.codec(Registries.ENTITY_TYPE).fieldOf("tag").forGetter(EntityTagTable::tag)
        ).apply(instance, EntityTagTable::new));

        @Override
        public boolean test(ResourceLocation id, LootTable table, HolderLookup.Provider registries) {
            // Membership in the set of default loot table ids of every entity type in the tag. The
            // set is built on first use of this tag and reused until clearCaches.
            return TagTableCache.entityTables(tag).contains(id);
        }
    }

    record BlockTagTable(TagKey<Block> tag) implements TableSelector {
        @Override
        public TableSelectorType getType() {
            return LootInjectorOps.TABLE_BLOCK_TAG.get();
        }

        public static final MapCodec<BlockTagTable> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                TagKey.codec(Registries.BLOCK).fieldOf("tag").forGetter(BlockTagTable::tag)
        ).apply(instance, BlockTagTable::new));

        @Override
        public boolean test(ResourceLocation id, LootTable table, HolderLookup.Provider registries) {
            // Same for blocks; blocks without a loot table are left out of the set.
            return TagTableCache.blockTables(tag).contains(id);
        }
    }

    record ByEntityType(EntityType<?> entity) implements TableSelector {
        @Override
        public TableSelectorType getType() {
            return LootInjectorOps.TABLE_ENTITY_TYPE.get();
        }

        /**
         * The entity type is read from the key "target" through the built-in entity type registry,
         * so an unknown name fails decoding.
         */
        public static final MapCodec<ByEntityType> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                BuiltInRegistries.ENTITY_TYPE.byNameCodec().fieldOf("target").forGetter(ByEntityType::entity)
        ).apply(instance, ByEntityType::new));

        @Override
        public boolean test(ResourceLocation id, LootTable table, HolderLookup.Provider registries) {
            // Matches the id of the entity type's default loot table only.
            return entity.getDefaultLootTable().location().equals(id);
        }
    }

    record ByBlockType(Block block) implements TableSelector {
        @Override
        public TableSelectorType getType() {
            return LootInjectorOps.TABLE_BLOCK_TYPE.get();
        }

        /**
         * The block is read from the key "block" and resolved in the built-in block registry.
         */
        public static final MapCodec<ByBlockType> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                BuiltInRegistries.BLOCK.byNameCodec().fieldOf("block").forGetter(ByBlockType::block)
        ).apply(instance, ByBlockType::new));

        @Override
        public boolean test(ResourceLocation id, LootTable table, HolderLookup.Provider registries) {
            ResourceKey<LootTable> lootTable = block.getLootTable();
            // A block whose getLootTable returns null matches no table.
            return lootTable != null && lootTable.location().equals(id);
        }
    }

    record Not(TableSelector child) implements TableSelector {
        @Override
        public TableSelectorType getType() {
            return LootInjectorOps.TABLE_NOT.get();
        }

        public static final MapCodec<Not> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                TableSelector.CODEC.fieldOf("condition").forGetter(Not::child)
        ).apply(instance, Not::new));

        @Override
        public boolean test(ResourceLocation id, LootTable table, HolderLookup.Provider registries) {
            // Negation, so Not of All matches no table.
            return !child.test(id, table, registries);
        }
    }

    /**
     * True if any pool of the table matches.
     */
    record HasPool(PoolSelector pool) implements TableSelector {
        @Override
        public TableSelectorType getType() {
            return LootInjectorOps.TABLE_HAS_POOL.get();
        }

        public static final MapCodec<HasPool> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                PoolSelector.CODEC.fieldOf("pool").forGetter(HasPool::pool)
        ).apply(instance, HasPool::new));

        @Override
        public boolean test(ResourceLocation id, LootTable table, HolderLookup.Provider registries) {
            // Pools are tested in table order with their zero-based index, stopping at the first
            // match; a table with no pools fails.
            List<LootPool> pools = table.pools;
            for (int index = 0; index < pools.size(); index++) {
                if (pool.test(index, pools.get(index), registries)) {
                    return true;
                }
            }
            return false;
        }
    }

    record AnyOf(List<TableSelector> children) implements TableSelector {
        @Override
        public TableSelectorType getType() {
            return LootInjectorOps.TABLE_ANY_OF.get();
        }

        public static final MapCodec<AnyOf> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                TableSelector.CODEC.listOf().fieldOf("conditions").forGetter(AnyOf::children)
        ).apply(instance, AnyOf::new));

        @Override
        public boolean test(ResourceLocation id, LootTable table, HolderLookup.Provider registries) {
            // Stops at the first matching child; an empty list matches no table.
            return children.stream().anyMatch(child -> child.test(id, table, registries));
        }
    }

    record AllOf(List<TableSelector> children) implements TableSelector {
        @Override
        public TableSelectorType getType() {
            return LootInjectorOps.TABLE_ALL_OF.get();
        }

        public static final MapCodec<AllOf> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                TableSelector.CODEC.listOf().fieldOf("conditions").forGetter(AllOf::children)
        ).apply(instance, AllOf::new));

        @Override
        public boolean test(ResourceLocation id, LootTable table, HolderLookup.Provider registries) {
            // Stops at the first failing child; an empty list matches every table.
            return children.stream().allMatch(child -> child.test(id, table, registries));
        }
    }

    record Custom(String id, Optional<CompoundTag> data) implements TableSelector {
        public Custom(String id) {
            this(id, Optional.empty());
        }

        /**
         * custom_id is the id handed to CustomTableSelectorEvent; the data field's shape comes
         * from LootInjectorOps.CUSTOM_DATA.
         */
        public static final MapCodec<Custom> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("custom_id").forGetter(Custom::id),
                LootInjectorOps.CUSTOM_DATA.forGetter(Custom::data)
        ).apply(instance, Custom::new));

        @Override
        public TableSelectorType getType() {
            return LootInjectorOps.CUSTOM_TABLE.get();
        }

        @Override
        public boolean test(ResourceLocation tableId, LootTable table, HolderLookup.Provider registries) {
            // The selector's own id and the table's id reach the event as separate arguments;
            // missing data is replaced by a new empty tag on each call.
            return CustomTableSelectorEvent.post(id, data.orElseGet(CompoundTag::new), tableId, table, registries);
        }
    }
}
