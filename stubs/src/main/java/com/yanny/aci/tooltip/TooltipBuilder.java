// Stand-in for ACI's TooltipBuilder: builds a TooltipNode tree from keys, values and children.
package com.yanny.aci.tooltip;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

public final class TooltipBuilder {
    /** Marks a value as a translation key, translated when the tooltip is shown (on the client). */
    static final String TRANSLATE = "\u0001";

    @Nullable
    private String key;
    private final List<Object> values;
    private final List<TooltipNode> children = new ArrayList<>();
    private boolean advanced;

    private TooltipBuilder(List<Object> values) {
        this.values = values;
    }

    /** A node without values whose children the consumer adds. */
    public static TooltipBuilder branch(Consumer<TooltipBuilder> children) {
        TooltipBuilder builder = new TooltipBuilder(List.of());
        children.accept(builder);
        return builder;
    }

    public static TooltipBuilder value(Object value) {
        return new TooltipBuilder(List.of(value));
    }

    public static TooltipBuilder keyValue(Object key, Object value) {
        return new TooltipBuilder(List.of(key, value));
    }

    /** A heading: just the key, no values. */
    public static TooltipBuilder keyOnly(String key) {
        return new TooltipBuilder(List.of()).key(key);
    }

    public static String translate(String key) {
        return TRANSLATE + key;
    }

    public TooltipBuilder key(String key) {
        this.key = key;
        return this;
    }

    public TooltipBuilder add(TooltipNode child) {
        children.add(child);
        return this;
    }

    public TooltipBuilder add(TooltipBuilder child) {
        return add(child.build());
    }

    /** Shown only with advanced tooltips. */
    public TooltipBuilder advanced() {
        this.advanced = true;
        return this;
    }

    public TooltipNode build() {
        return new TooltipNode(key, values, children, advanced);
    }

    public TooltipNode build(String key) {
        return key(key).build();
    }
}
