// Stand-in for FML's ModConfig: a registered config file; SERVER configs load per world through ServerLifecycleHooks.
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    /** Only the type the mod registers. */
    public enum Type {
        SERVER
    }

    private static final List<ModConfig> TRACKED = new ArrayList<>();

    private final Type type;
    private final ModConfigSpec spec;
    private final String modId;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
    }

    public static void track(ModConfig config) {
        TRACKED.add(config);
    }

    /** Loads every config of this type from dir/fileName, writing missing files with their defaults. */
    public static void loadConfigs(Type type, Path dir) {
        for (ModConfig config : TRACKED) {
            if (config.type == type) config.spec.load(dir.resolve(config.fileName), config.modId);
        }
    }

    public static void unloadConfigs(Type type) {
        for (ModConfig config : TRACKED) {
            if (config.type == type) config.spec.unload();
        }
    }
}
