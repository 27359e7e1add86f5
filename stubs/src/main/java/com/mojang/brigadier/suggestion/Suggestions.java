// Stand-in for Brigadier's Suggestions (working replacement): the completions offered for a place in the input.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());

    private final List<Suggestion> suggestions;

    public Suggestions(List<Suggestion> suggestions) {
        this.suggestions = suggestions;
    }

    public List<Suggestion> getList() {
        return suggestions;
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    /** One list sorted by text, without duplicate texts. */
    public static Suggestions create(Collection<Suggestion> all) {
        // Duplicates go by text alone, the first kept; Brigadier first widens every range to span
        // them all, then drops only fully equal suggestions.
        Map<String, Suggestion> byText = new LinkedHashMap<>();
        all.forEach(suggestion -> byText.putIfAbsent(suggestion.getText(), suggestion));
        List<Suggestion> sorted = new ArrayList<>(byText.values());
        sorted.sort(Comparator.comparing(Suggestion::getText, String.CASE_INSENSITIVE_ORDER));
        return new Suggestions(List.copyOf(sorted));
    }

    public static Suggestions merge(Collection<Suggestions> parts) {
        List<Suggestion> all = new ArrayList<>();
        parts.forEach(part -> all.addAll(part.getList()));
        return create(all);
    }
}
