// Stand-in for Minecraft's Language (net.minecraft.locale): the translation table that translatable text reads.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static volatile Map<String, String> table = Map.of();

    private Language() {
    }

    /** The host calls this with the entries of the lang files (en_us.json) it loaded. */
    public static void inject(Map<String, String> entries) {
        Map<String, String> merged = new HashMap<>(table);
        merged.putAll(entries);
        table = Map.copyOf(merged);
    }

    public static String getOrDefault(String key, String fallback) {
        return table.getOrDefault(key, fallback);
    }

    public static boolean has(String key) {
        return table.containsKey(key);
    }
}
