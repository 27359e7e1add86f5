// Stand-in for ACI's CoreTooltipUtils: turns a TooltipNode tree into the text lines a tooltip shows.
package com.yanny.aci.tooltip;

import com.yanny.aci.api.NumberExpr;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class CoreTooltipUtils {
    private CoreTooltipUtils() {
    }

    /**
     * A node with a key or values is one line at its depth (pad), its children one deeper; a node
     * with neither (a plain branch) only shows its children, at its own depth. Advanced-only nodes
     * are left out unless advanced.
     */
    public static List<TooltipLine> toLines(TooltipNode node, int pad, boolean advanced, String indent, NumberFormat numbers) {
        List<TooltipLine> lines = new ArrayList<>();
        addLines(lines, node, pad, advanced, indent, numbers);
        return lines;
    }

    private static void addLines(List<TooltipLine> lines, TooltipNode node, int pad, boolean advanced, String indent, NumberFormat numbers) {
        if (node.isAdvanced() && !advanced) return;
        Object[] values = node.getValues().stream().map(value -> text(value, numbers)).toArray();
        boolean hasLine = node.getKey() != null || values.length > 0;
        if (hasLine) {
            String text = node.getKey() != null
                    ? Component.translatable(node.getKey(), values).getString()
                    : String.join(": ", java.util.Arrays.stream(values).map(String::valueOf).toList());
            lines.add(new TooltipLine(indent.repeat(pad) + text));
        }
        for (TooltipNode child : node.getChildren()) {
            addLines(lines, child, hasLine ? pad + 1 : pad, advanced, indent, numbers);
        }
    }

    private static String text(Object value, NumberFormat numbers) {
        if (value instanceof String string && string.startsWith(TooltipBuilder.TRANSLATE)) {
            return Component.translatable(string.substring(TooltipBuilder.TRANSLATE.length())).getString();
        }
        if (value instanceof NumberExpr expr) {
            double min = expr.min();
            double max = expr.max();
            if (Double.isNaN(min) || Double.isNaN(max)) return expr.toString();
            return min == max ? numbers.format(min) : numbers.format(min) + "-" + numbers.format(max);
        }
        return String.valueOf(value);
    }
}
