/*
 * Builds TableOperator values, the top-level edits that a script applies to a matched loot table.
 * modifyPool links the table layer to the pool layer by pairing a PoolSelector with PoolOperators
 * built by PoolOperatorHelper. The function builders act on the table's own function list, and
 * modifyFunction nests FunctionOperators under a FunctionSelector.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.FunctionOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.PoolOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.TableOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.FunctionSelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.PoolSelector;

import dev.latvian.mods.kubejs.typings.Info;

import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

import org.jetbrains.annotations.Nullable;

/**
 * Ready made {@link TableOperator} builders for scripts.
 */
public final class TableOperatorHelper {
	private TableOperatorHelper() {
	}

	@Info("Adds a new pool to the table.")
	public static TableOperator addPool(LootPool pool) {
		// The pool arrives already built, so its entries, rolls and conditions all come from the
		// caller.
		return new TableOperator.AddPool(pool);
	}

	@Info("Runs the child ops on every matched pool of the table.")
	public static TableOperator modifyPool(PoolSelector poolSelector, List<PoolOperator> ops) {
		// Pairing a selector with a list of operators lets one call edit several pools. For
		// example, modifyPool(PoolSelectorHelper.any(), [addEntry(e)]) appends e to every pool in
		// the table.
		return new TableOperator.ModifyPool(poolSelector, ops);
	}

	@Info("Replaces the table's whole function list.")
	public static TableOperator setFunction(List<LootItemFunction> functions) {
		return new TableOperator.SetFunction(functions);
	}

	@Info("Appends functions to the table.")
	public static TableOperator addFunction(List<LootItemFunction> functions) {
		return new TableOperator.AddFunction(functions);
	}

	@Info("Removes the table's functions whose type id is in the list.")
	public static TableOperator removeFunction(List<ResourceLocation> functionTypes) {
		// Functions are matched by type id, so a single id removes every function of that type
		// from the table's list.
		return new TableOperator.RemoveFunction(functionTypes);
	}

	@Info("Runs the child function ops on every matched function of the table.")
	public static TableOperator modifyFunction(FunctionSelector functionSelector, List<FunctionOperator> ops) {
		return new TableOperator.ModifyFunction(functionSelector, ops);
	}

	@Info("Hands the table to a listener registered for that custom_id.")
	public static TableOperator tableCustom(String id, @Nullable CompoundTag data) {
		// A null data tag becomes Optional.empty, so the payload can be left out.
		return new TableOperator.TableCustom(id, Optional.ofNullable(data));
	}
}
