// Stand-in for ACI's TooltipNode: a built tooltip tree (a translation key, its values, child nodes), kept as given.
package com.yanny.aci.tooltip;

import java.text.DecimalFormat;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class TooltipNode {
    @Nullable
    private final String key;
    private final List<Object> values;
    private final List<TooltipNode> children;
    private final boolean advanced;

    TooltipNode(@Nullable String key, List<Object> values, List<TooltipNode> children, boolean advanced) {
        this.key = key;
        this.values = List.copyOf(values);
        this.children = List.copyOf(children);
        this.advanced = advanced;
    }

    /** The translation key the values are formatted into; null joins the values with ": ". */
    @Nullable
    public String getKey() {
        return key;
    }

    /** Strings (TooltipBuilder.translate marks translation keys) and NumberExprs. */
    public List<Object> getValues() {
        return values;
    }

    public List<TooltipNode> getChildren() {
        return children;
    }

    /** Shown only with advanced tooltips (F3+H). */
    public boolean isAdvanced() {
        return advanced;
    }

    /** True when the node shows no line at all, with or without advanced tooltips. */
    public boolean isBlank(boolean advanced) {
        return CoreTooltipUtils.toLines(this, 0, advanced, "", new DecimalFormat("0.##")).isEmpty();
    }

    @Override
    public String toString() {
        return String.join("\n", CoreTooltipUtils.toLines(this, 0, true, "  ", new DecimalFormat("0.##")).stream().map(TooltipLine::text).toList());
    }
}
