// Stand-in for Minecraft's SharedSuggestionProvider: completions from a list of words or ids.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.resources.ResourceLocation;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Iterable<String> words, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        for (String word : words) {
            if (word.toLowerCase(Locale.ROOT).startsWith(typed)) {
                builder.suggest(word);
            }
        }
        return builder.buildFuture();
    }

    /** An id matches on its full text, or on its path alone for the minecraft namespace (as ids are typed). */
    static CompletableFuture<Suggestions> suggestResource(Iterable<ResourceLocation> ids, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        for (ResourceLocation id : ids) {
            if (id.toString().startsWith(typed)
                    || (id.getNamespace().equals("minecraft") && id.getPath().startsWith(typed))) {
                builder.suggest(id.toString());
            }
        }
        return builder.buildFuture();
    }
}
