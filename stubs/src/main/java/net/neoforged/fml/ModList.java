// Stand-in for FML's ModList: the mods present are those the host made a ModContainer for.
package net.neoforged.fml;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    void add(String modId, ModContainer container) {
        if (mods.putIfAbsent(modId, container) != null) throw new IllegalStateException("Duplicate mod " + modId);
    }

    Collection<ModContainer> containers() {
        return mods.values();
    }
}
