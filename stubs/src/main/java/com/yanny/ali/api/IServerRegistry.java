// Stand-in for ALI's IServerRegistry: what a plugin registers for building the data nodes on the server.
package com.yanny.ali.api;

import com.yanny.aci.api.NumberExpr;
import com.yanny.aci.tooltip.TooltipBuilder;
import com.yanny.aci.tooltip.TooltipNode;

import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IServerRegistry {
    @FunctionalInterface
    interface IConditionTooltip<T extends LootItemCondition> {
        TooltipBuilder getTooltip(IServerUtils utils, T condition);
    }

    /** The entry's chance once the condition is taken into account. */
    @FunctionalInterface
    interface IChanceModifier<T extends LootItemCondition> {
        NumberExpr apply(IServerUtils utils, T condition, NumberExpr chance, NumberExpr maxWeight);
    }

    /**
     * rawChance: the chance of the entry's pool (its chance conditions applied); sumWeight: the
     * pool's total weight; chanceConditions: the tooltips of the conditions already in rawChance;
     * lootFunctions and lootConditions: those of the pool and table around the entry.
     */
    @FunctionalInterface
    interface IEntryFactory<T extends LootPoolEntryContainer> {
        IDataNode create(IServerUtils utils, T entry, NumberExpr rawChance, NumberExpr sumWeight, List<TooltipNode> chanceConditions,
                         List<LootItemFunction> lootFunctions, List<LootItemCondition> lootConditions);
    }

    <T extends LootItemCondition> void registerConditionTooltip(Class<T> type, IConditionTooltip<T> tooltip);

    <T extends LootItemCondition> void registerChanceModifier(Class<T> type, IChanceModifier<T> modifier);

    <T extends LootPoolEntryContainer> void registerEntry(Class<T> type, IEntryFactory<T> factory);
}
