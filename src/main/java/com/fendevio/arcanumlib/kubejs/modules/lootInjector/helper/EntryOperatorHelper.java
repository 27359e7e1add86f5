/*
 * Static factories that expose the entry operators to KubeJS scripts; each method wraps its
 * arguments in a new EntryOperator record and keeps no state. Plain operators edit the current
 * entry's weight, quality, conditions, functions or children. modifyFunction, modifyCondition and
 * modifyChild each pair a selector with a nested list of operators, so a script builds a tree.
 * Entry ops can hold function or condition ops, function ops can hold condition ops, and
 * modifyChild can hold further entry ops for deeper composite levels.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.ConditionOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.EntryOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.FunctionOperator;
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

public final class EntryOperatorHelper {
    private EntryOperatorHelper() {
    }

    @Info("Deletes the current entry.")
    public static EntryOperator removeEntry() {
        return new EntryOperator.RemoveEntry();
    }

    @Info("Replaces the current entry with a new one (a fresh instance per site).")
    public static EntryOperator replaceEntry(LootPoolEntryContainer entry) {
        return new EntryOperator.ReplaceEntry(entry);
    }

    @Info("Sets the current entry's weight; a negative value leaves it alone; composite entries are skipped.")
    public static EntryOperator setWeight(int weight) {
        return new EntryOperator.SetWeight(weight);
    }

    @Info("Sets the current entry's quality; a negative value leaves it alone; composite entries are skipped.")
    public static EntryOperator setQuality(int quality) {
        return new EntryOperator.SetQuality(quality);
    }

    @Info("Replaces the current entry's whole condition list.")
    public static EntryOperator setCondition(List<LootItemCondition> conditions) {
        return new EntryOperator.SetCondition(conditions);
    }

    @Info("Appends conditions to the current entry.")
    public static EntryOperator addCondition(List<LootItemCondition> conditions) {
        return new EntryOperator.AddCondition(conditions);
    }

    @Info("Removes the current entry's conditions whose type id is in the list.")
    public static EntryOperator removeCondition(List<ResourceLocation> conditionTypes) {
        return new EntryOperator.RemoveCondition(conditionTypes);
    }

    @Info("Replaces the current entry's whole function list (composite entries are skipped).")
    public static EntryOperator setFunction(List<LootItemFunction> functions) {
        return new EntryOperator.SetFunction(functions);
    }

    @Info("Appends functions to the current entry (composite entries are skipped).")
    public static EntryOperator addFunction(List<LootItemFunction> functions) {
        return new EntryOperator.AddFunction(functions);
    }

    @Info("Removes the current entry's functions whose type id is in the list (composite entries are skipped).")
    public static EntryOperator removeFunction(List<ResourceLocation> functionTypes) {
        return new EntryOperator.RemoveFunction(functionTypes);
    }

    @Info("Runs the child function ops on every matched function of the current entry.")
    public static EntryOperator modifyFunction(FunctionSelector functionSelector, List<FunctionOperator> ops) {
        return new EntryOperator.ModifyFunction(functionSelector, ops);
    }

    @Info("Runs the child condition ops on every matched condition of the current entry.")
    public static EntryOperator modifyCondition(ConditionSelector conditionSelector, List<ConditionOperator> ops) {
        return new EntryOperator.ModifyCondition(conditionSelector, ops);
    }

    @Info("Hands the current entry to a listener registered for that custom_id.")
    public static EntryOperator entryCustom(String id, @Nullable CompoundTag data) {
        // A null data tag becomes an empty Optional, so a script can omit data and the record
        // still gets a non-null value.
        return new EntryOperator.EntryCustom(id, Optional.ofNullable(data));
    }

    @Info("Runs the child ops on every matched child of the current composite entry (only alternatives / group / sequence); nest it to go deeper.")
    public static EntryOperator modifyChild(EntrySelector entrySelector, List<EntryOperator> ops) {
        return new EntryOperator.ModifyChild(entrySelector, ops);
    }

    @Info("Inserts a branch into the current composite entry (appended when no index is given).")
    public static EntryOperator addChild(LootPoolEntryContainer entry, @Nullable Integer index) {
        return new EntryOperator.AddChild(entry, Optional.ofNullable(index));
    }

    @Info("Removes every matched child of the current composite entry.")
    public static EntryOperator removeChild(EntrySelector entrySelector) {
        return new EntryOperator.RemoveChild(entrySelector);
    }

    @Info("Moves a child of the current composite entry to first / last / the given index; the order of alternatives is its priority.")
    public static EntryOperator moveChild(EntrySelector entrySelector, String position, int index) {
        return new EntryOperator.MoveChild(entrySelector, position, index);
    }
}
