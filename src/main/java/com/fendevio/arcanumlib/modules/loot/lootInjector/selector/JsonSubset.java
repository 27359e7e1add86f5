package com.fendevio.arcanumlib.modules.loot.lootInjector.selector;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The non-strict comparison of the Match selectors: the pattern only has to be contained in the
 * encoded value.
 */
final class JsonSubset {
    private JsonSubset() {
    }

    /**
     * An object matches when every key of the pattern is present and matches; an array when every
     * pattern element matches some element; anything else must be equal.
     */
    static boolean matches(JsonElement pattern, JsonElement actual) {
        if (pattern.isJsonObject()) {
            if (!actual.isJsonObject()) return false;
            JsonObject target = actual.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : pattern.getAsJsonObject().entrySet()) {
                JsonElement value = target.get(entry.getKey());
                if (value == null || !matches(entry.getValue(), value)) return false;
            }
            return true;
        }
        if (pattern.isJsonArray()) {
            if (!actual.isJsonArray()) return false;
            JsonArray target = actual.getAsJsonArray();
            for (JsonElement element : pattern.getAsJsonArray()) {
                boolean found = false;
                for (JsonElement candidate : target) {
                    if (matches(element, candidate)) {
                        found = true;
                        break;
                    }
                }
                if (!found) return false;
            }
            return true;
        }
        return pattern.equals(actual);
    }
}
