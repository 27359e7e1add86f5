/*
 * Exposes static builders that wrap each PoolOperator variant, so scripts can describe edits to a
 * loot pool without constructing the operator objects themselves. The builders only create
 * operator values, and what those values do to a pool is decided where the operators are applied.
 * Pool operators sit inside a table-level modifyPool. The three modify builders nest one level
 * further, pairing an entry, function or condition selector with a list of child operators that
 * act on whatever that selector picks.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.ConditionOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.EntryOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.FunctionOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.PoolOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.ConditionSelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.EntrySelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.FunctionSelector;

import dev.latvian.mods.kubejs.typings.Info;

import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import org.jetbrains.annotations.Nullable;

/**
 * Ready made {@link PoolOperator} builders for scripts.
 */
public final class PoolOperatorHelper {
	private PoolOperatorHelper() {
	}

	@Info("Deletes the current pool.")
	public static PoolOperator removePool() {
		// It takes no arguments because the pool to delete is whichever one the enclosing pool
		// selector matched.
		return new PoolOperator.RemovePool();
	}

	@Info("Appends an entry to the current pool.")
	public static PoolOperator addEntry(LootPoolEntryContainer entry) {
		return new PoolOperator.AddEntry(entry);
	}

	@Info("Runs the child entry ops on every matched entry of the current pool.")
	public static PoolOperator modifyEntry(EntrySelector entrySelector, List<EntryOperator> ops) {
		// The entry selector narrows the pool's entries to the matches, and the child operators in
		// ops then work only on those entries.
		return new PoolOperator.ModifyEntry(entrySelector, ops);
	}

	@Info("Replaces the pool's whole condition list.")
	public static PoolOperator setCondition(List<LootItemCondition> conditions) {
		// The set builders replace the existing list and the add builders append to it. Use
		// setCondition to drop the pool's current conditions and addCondition to keep them.
		return new PoolOperator.SetCondition(conditions);
	}

	@Info("Appends conditions to the pool.")
	public static PoolOperator addCondition(List<LootItemCondition> conditions) {
		return new PoolOperator.AddCondition(conditions);
	}

	@Info("Removes the pool's conditions whose type id is in the list.")
	public static PoolOperator removeCondition(List<ResourceLocation> conditionTypes) {
		// Conditions are matched by type id, not by instance, so a single id removes every
		// condition of that type from the pool.
		return new PoolOperator.RemoveCondition(conditionTypes);
	}

	@Info("Replaces the pool's whole function list.")
	public static PoolOperator setFunction(List<LootItemFunction> functions) {
		return new PoolOperator.SetFunction(functions);
	}

	@Info("Appends functions to the pool.")
	public static PoolOperator addFunction(List<LootItemFunction> functions) {
		return new PoolOperator.AddFunction(functions);
	}

	@Info("Removes the pool's functions whose type id is in the list.")
	public static PoolOperator removeFunction(List<ResourceLocation> functionTypes) {
		return new PoolOperator.RemoveFunction(functionTypes);
	}

	@Info("Runs the child function ops on every matched function of the current pool.")
	public static PoolOperator modifyFunction(FunctionSelector functionSelector, List<FunctionOperator> ops) {
		return new PoolOperator.ModifyFunction(functionSelector, ops);
	}

	@Info("Runs the child condition ops on every matched condition of the current pool.")
	public static PoolOperator modifyCondition(ConditionSelector conditionSelector, List<ConditionOperator> ops) {
		return new PoolOperator.ModifyCondition(conditionSelector, ops);
	}

	@Info("Hands the current pool to a listener registered for that custom_id.")
	public static PoolOperator poolCustom(String id, @Nullable CompoundTag data) {
		// Optional.ofNullable turns a null data tag into Optional.empty, so scripts can leave the
		// payload out. The id stays a plain string that is used to find the listener.
		return new PoolOperator.PoolCustom(id, Optional.ofNullable(data));
	}
}
