// Stand-in for ALI's NodeUtils: the chance and count of an entry, as the entry factories compute them.
package com.yanny.ali.plugin.common;

import com.yanny.aci.api.NumberExpr;
import com.yanny.aci.tooltip.TooltipBuilder;
import com.yanny.aci.tooltip.TooltipNode;
import com.yanny.ali.api.IServerUtils;
import com.yanny.ali.plugin.server.LootCount;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public final class NodeUtils {
    private NodeUtils() {
    }

    /**
     * rawChance * weight / sumWeight, then each of the entry's own conditions that has a chance
     * modifier, in order; their tooltips follow the ones given.
     */
    public static LootCount getChance(IServerUtils utils, LootPoolEntryContainer entry, NumberExpr rawChance, NumberExpr sumWeight,
                                      List<TooltipNode> chanceConditions) {
        NumberExpr chance = NumberExpr.div(NumberExpr.mul(rawChance, utils.getEntryWeight(utils, entry, new ArrayList<>())), sumWeight);
        List<TooltipNode> conditions = new ArrayList<>(chanceConditions);
        for (LootItemCondition condition : entry.conditions) {
            NumberExpr modified = utils.applyChanceModifier(utils, condition, chance, sumWeight);
            if (modified != null) {
                chance = modified;
                TooltipBuilder tooltip = utils.getConditionTooltip(utils, condition);
                if (tooltip != null) conditions.add(tooltip.build());
            }
        }
        return new LootCount(chance, conditions);
    }

    /** No count-changing function is modelled: the count is the one given. */
    public static LootCount getCount(IServerUtils utils, NumberExpr count, List<LootItemFunction> functions) {
        return new LootCount(count, List.of());
    }

    public static float toFloat(NumberExpr value) {
        return (float) value.evaluate();
    }
}
