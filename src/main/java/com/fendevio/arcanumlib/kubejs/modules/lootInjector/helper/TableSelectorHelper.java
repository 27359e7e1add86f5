/*
 * Builds TableSelector values, which decide which loot tables an injection touches. Some matchers
 * test the table id (byId, namespace, pathPrefix). Others test what the table drops for, such as
 * an entity type, a block or their tags. hasPool tests the table's contents by reusing a
 * PoolSelector. not, anyOf and allOf wrap other TableSelectors so these tests can be combined; for
 * example, allOf([namespace("minecraft"), pathPrefix("entities/")]) narrows the match to vanilla
 * entity tables.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.PoolSelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.TableSelector;

import dev.latvian.mods.kubejs.typings.Info;

import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * Ready made {@link TableSelector} builders for scripts.
 */
public final class TableSelectorHelper {
	private TableSelectorHelper() {
	}

	@Info("Matches every loot table (the default).")
	public static TableSelector all() {
		return new TableSelector.All();
	}

	@Info("Matches the table whose id equals the given one.")
	public static TableSelector byId(ResourceLocation id) {
		return new TableSelector.ById(id);
	}

	@Info("Matches tables in the given namespace.")
	public static TableSelector namespace(String namespace) {
		// Only the namespace part of the id is compared, so namespace("minecraft") matches
		// minecraft:chests/... and minecraft:blocks/... alike.
		return new TableSelector.Namespace(namespace);
	}

	@Info("Matches tables whose path starts with the given prefix.")
	public static TableSelector pathPrefix(String prefix) {
		// The prefix is tested against the path alone, without the namespace, so
		// pathPrefix("chests/") matches minecraft:chests/simple_dungeon.
		return new TableSelector.PathPrefix(prefix);
	}

	@Info("Matches tables rolled for an target that carries the given target type tag.")
	public static TableSelector entityTagTable(TagKey<EntityType<?>> tag) {
		// It takes a TagKey rather than a single type, so one selector covers every entity type in
		// the tag.
		return new TableSelector.EntityTagTable(tag);
	}

	@Info("Matches tables rolled for a block that carries the given block tag.")
	public static TableSelector blockTagTable(TagKey<Block> tag) {
		return new TableSelector.BlockTagTable(tag);
	}

	@Info("Matches tables rolled for the given target type.")
	public static TableSelector byEntityType(EntityType<?> entity) {
		return new TableSelector.ByEntityType(entity);
	}

	@Info("Matches tables rolled for the given block.")
	public static TableSelector byBlockType(Block block) {
		return new TableSelector.ByBlockType(block);
	}

	@Info("Inverts the wrapped selector.")
	public static TableSelector not(TableSelector child) {
		return new TableSelector.Not(child);
	}

	@Info("Matches tables that have a pool matching the given pool selector.")
	public static TableSelector hasPool(PoolSelector pool) {
		// This lets a table be picked by its pools, using the same PoolSelector kinds that
		// modifyPool accepts.
		return new TableSelector.HasPool(pool);
	}

	@Info("Matches when at least one of the listed selectors matches.")
	public static TableSelector anyOf(List<TableSelector> children) {
		return new TableSelector.AnyOf(children);
	}

	@Info("Matches when every listed selector matches.")
	public static TableSelector allOf(List<TableSelector> children) {
		return new TableSelector.AllOf(children);
	}

	@Info("Hands the decision to a listener registered for that custom_id.")
	public static TableSelector custom(String id, @Nullable CompoundTag data) {
		// A null data tag becomes Optional.empty, so the payload can be left out.
		return new TableSelector.Custom(id, Optional.ofNullable(data));
	}
}
