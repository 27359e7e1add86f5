// Stand-in for ALI's tooltip cache: nodes carry their tooltip as an id into this table, which travels with them.
package com.yanny.ali.plugin.common;

import com.yanny.aci.tooltip.TooltipNode;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class TooltipCache {
    private final List<TooltipNode> nodes = new ArrayList<>();
    private final Map<TooltipNode, Integer> ids = new IdentityHashMap<>();

    public int getNodeId(TooltipNode node) {
        return ids.computeIfAbsent(node, n -> {
            nodes.add(n);
            return nodes.size() - 1;
        });
    }

    public TooltipNode getNodeById(int id) {
        if (id < 0 || id >= nodes.size()) throw new IllegalArgumentException("Unknown tooltip id " + id);
        return nodes.get(id);
    }
}
