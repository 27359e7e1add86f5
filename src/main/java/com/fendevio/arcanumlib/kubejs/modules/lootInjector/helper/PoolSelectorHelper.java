/*
 * Builds PoolSelector values for scripts; these choose the pools that a pool-level edit applies
 * to. Besides the direct matchers, not, anyOf and allOf wrap other selectors, so tests can be
 * combined into a tree. For example, allOf([byName("main"), not(hasEntry(s))]) picks the pool
 * named main only when none of its entries match s.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.EntrySelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.PoolSelector;

import dev.latvian.mods.kubejs.typings.Info;

import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

import org.jetbrains.annotations.Nullable;

/**
 * Ready made {@link PoolSelector} builders for scripts.
 */
public final class PoolSelectorHelper {
	private PoolSelectorHelper() {
	}

	@Info("Matches every pool (the default).")
	public static PoolSelector any() {
		return new PoolSelector.Any();
	}

	@Info("Matches the pool at that index, starting from 0.")
	public static PoolSelector byIndex(int index) {
		return new PoolSelector.ByIndex(index);
	}

	@Info("Matches the pool that has the given name.")
	public static PoolSelector byName(String name) {
		return new PoolSelector.ByName(name);
	}

	@Info("Matches pools that have an entry matching the given entry selector.")
	public static PoolSelector hasEntry(EntrySelector entrySelector) {
		// It takes an EntrySelector, the same kind that modifyEntry uses, so a pool can be chosen
		// by what it contains.
		return new PoolSelector.HasEntry(entrySelector);
	}

	@Info("Matches pools whose total weight falls inside the closed interval.")
	public static PoolSelector totalWeightInRange(int min, int max) {
		// Both ends count, so totalWeightInRange(10, 20) accepts totals of exactly 10 and exactly
		// 20.
		return new PoolSelector.TotalWeightInRange(min, max);
	}

	@Info("Inverts the wrapped selector.")
	public static PoolSelector not(PoolSelector child) {
		return new PoolSelector.Not(child);
	}

	@Info("Matches when at least one of the listed selectors matches.")
	public static PoolSelector anyOf(List<PoolSelector> children) {
		return new PoolSelector.AnyOf(children);
	}

	@Info("Matches when every listed selector matches.")
	public static PoolSelector allOf(List<PoolSelector> children) {
		return new PoolSelector.AllOf(children);
	}

	@Info("Hands the decision to a listener registered for that custom_id.")
	public static PoolSelector custom(String id, @Nullable CompoundTag data) {
		// A null data tag becomes Optional.empty, which lets scripts leave the payload out.
		return new PoolSelector.Custom(id, Optional.ofNullable(data));
	}
}
