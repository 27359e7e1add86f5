// Stand-in for ALI's server TooltipUtils: the standard tooltips of entries and groups (ALI's own texts, literal here).
package com.yanny.ali.plugin.server;

import com.yanny.aci.api.NumberExpr;
import com.yanny.aci.tooltip.TooltipBuilder;
import com.yanny.aci.tooltip.TooltipNode;
import com.yanny.ali.api.IServerUtils;

import java.util.List;

import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import org.jetbrains.annotations.Nullable;

public final class TooltipUtils {
    private TooltipUtils() {
    }

    public static TooltipBuilder getGroupTooltip() {
        return TooltipBuilder.value("All of");
    }

    /**
     * Chance (in percent, with the conditions that went into it), count, quality when not 0, the
     * extra node if any, then the functions and conditions around the entry.
     */
    public static TooltipBuilder getTooltip(IServerUtils utils, int quality, LootCount chance, LootCount count, @Nullable TooltipNode extra,
                                            List<LootItemFunction> functions, List<LootItemCondition> conditions) {
        return TooltipBuilder.branch(branch -> {
            // An unknown key is its own pattern, so a literal format works as the key.
            TooltipBuilder chanceLine = TooltipBuilder.keyValue("Chance", NumberExpr.mul(chance.value(), NumberExpr.constant(100))).key("%s: %s%%");
            chance.conditions().forEach(chanceLine::add);
            branch.add(chanceLine);
            TooltipBuilder countLine = TooltipBuilder.keyValue("Count", count.value());
            count.conditions().forEach(countLine::add);
            branch.add(countLine);
            if (quality != 0) branch.add(TooltipBuilder.keyValue("Quality", String.valueOf(quality)));
            if (extra != null) branch.add(extra);
            section(branch, "Functions", utils.getValueTooltip(utils, functions).build());
            section(branch, "Conditions", utils.getValueTooltip(utils, conditions).build());
        });
    }

    /** A heading over the content; advanced only when its content shows nothing without advanced tooltips. */
    private static void section(TooltipBuilder branch, String name, TooltipNode content) {
        if (content.isBlank(true)) return;
        TooltipBuilder heading = TooltipBuilder.value(name).add(content);
        branch.add(content.isBlank(false) ? heading.advanced() : heading);
    }
}
