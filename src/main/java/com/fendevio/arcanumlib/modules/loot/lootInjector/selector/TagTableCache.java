/*
 * Maps each entity or block tag to the loot table ids of its members. A set is computed on the
 * first request for a tag and kept until clear.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.selector;

import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Caches the loot table ids of the entity types and blocks in a tag.
 */
final class TagTableCache {
    /**
     * One map serves both kinds, since a TagKey carries its registry and so an entity tag and a
     * block tag never share a key. The concurrent map allows lookups from several threads.
     */
    private static final Map<TagKey<?>, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    private TagTableCache() {
    }

    static void clear() {
        CACHE.clear();
    }

    static Set<ResourceLocation> entityTables(TagKey<EntityType<?>> tag) {
        // Membership comes from each entity type's built-in holder, so the set reflects tag
        // contents bound at the time of the first call.
        return CACHE.computeIfAbsent(tag, key -> BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(type -> type.builtInRegistryHolder().is(tag))
                .map(EntityType::getDefaultLootTable)
                .map(ResourceKey::location)
                .collect(Sets::newHashSet, Set::add, Set::addAll));
    }

    static Set<ResourceLocation> blockTables(TagKey<Block> tag) {
        // Tests each block's default state against the tag and drops blocks whose getLootTable is
        // null.
        return CACHE.computeIfAbsent(tag, key -> BuiltInRegistries.BLOCK.stream()
                .filter(block -> block.defaultBlockState().is(tag))
                .map(BlockBehaviour::getLootTable)
                .filter(table -> table != null)
                .map(ResourceKey::location)
                .collect(Sets::newHashSet, Set::add, Set::addAll));
    }
}
