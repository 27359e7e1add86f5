// Stand-in for ALI's IServerUtils: the server side's helpers handed to the factories (lookups of what the plugins registered).
package com.yanny.ali.api;

import com.yanny.aci.api.NumberExpr;
import com.yanny.aci.tooltip.TooltipBuilder;
import com.yanny.aci.tooltip.TooltipNode;
import com.yanny.ali.plugin.common.TooltipCache;

import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

import org.jetbrains.annotations.Nullable;

public interface IServerUtils {
    TooltipCache getTooltipCache();

    /** The factory registered for the entry's class (or a superclass), else ALI's own. */
    <T extends LootPoolEntryContainer> IServerRegistry.IEntryFactory<T> getEntryFactory(IServerUtils utils, T entry);

    /** The entry's weight (a composite's: its children's sum); the tooltips of its conditions go into chanceConditions. */
    NumberExpr getEntryWeight(IServerUtils utils, LootPoolEntryContainer entry, List<TooltipNode> chanceConditions);

    /** The provider as an expression (constants, uniform ranges); functions: the ones that would change it (none is modelled). */
    NumberExpr convertNumber(IServerUtils utils, @Nullable NumberProvider number, List<LootItemFunction> functions);

    /** A tooltip describing a value: lists item by item, conditions by their registered tooltip, else their type id (advanced only). */
    TooltipBuilder getValueTooltip(IServerUtils utils, @Nullable Object value);

    /** The registered tooltip of the condition, or null. */
    @Nullable
    TooltipBuilder getConditionTooltip(IServerUtils utils, LootItemCondition condition);

    /** The chance after the condition's registered chance modifier, or null when it has none. */
    @Nullable
    NumberExpr applyChanceModifier(IServerUtils utils, LootItemCondition condition, NumberExpr chance, NumberExpr maxWeight);
}
