// Stand-in for ALI's LootCount: a computed chance or count, with the tooltips of the conditions that went into it.
package com.yanny.ali.plugin.server;

import com.yanny.aci.api.NumberExpr;
import com.yanny.aci.tooltip.TooltipNode;

import java.util.List;

public record LootCount(NumberExpr value, List<TooltipNode> conditions) {
}
