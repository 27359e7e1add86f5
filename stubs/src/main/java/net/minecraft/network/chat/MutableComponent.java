// Stand-in for Minecraft's MutableComponent: a Component that can get siblings and a style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String literal) {
        return append(Component.literal(literal));
    }

    public MutableComponent withStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        return withStyle(change.apply(style));
    }

    /**
     * Only the formatting's colour is kept, replacing the whole style, unlike Minecraft, which
     * also applies non-colour formats such as bold and keeps the rest of the style.
     */
    public MutableComponent withStyle(ChatFormatting formatting) {
        return withStyle(style.withColor(formatting));
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : translate());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    // %s and %1$s take the arguments; an unknown key prints as itself
    private String translate() {
        String pattern = Language.getOrDefault(key, key);
        Object[] plain = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        try {
            // String.format also accepts specifiers such as %d, which Minecraft's translation
            // rejects, since it supports only %s, %n$s and %%.
            return String.format(pattern, plain);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String toString() {
        return key == null ? "literal{" + text + "}" + siblings : "translation{" + key + ", " + Arrays.toString(args) + "}" + siblings;
    }
}
