// Stand-in for AStages' mod class: takes the plugins the other mods ship (classes implementing
// AStagesPlugin, which the host finds in the mods' classes) and keeps them by id.
package com.alessandro.astages;

import com.alessandro.astages.api.plugin.AStagesPlugin;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AStages {
    public static final String MODID = "astages";
    private static final Logger LOGGER = LoggerFactory.getLogger(AStages.class);
    private static final Map<ResourceLocation, AStagesPlugin> PLUGINS = new LinkedHashMap<>();

    private AStages() {
    }

    /** Creates each plugin through its no-argument constructor; a plugin that fails is logged and left out. */
    public static void loadPlugins(Collection<Class<? extends AStagesPlugin>> classes) {
        for (Class<? extends AStagesPlugin> type : classes) {
            try {
                AStagesPlugin plugin = type.getDeclaredConstructor().newInstance();
                PLUGINS.put(plugin.id(), plugin);
                LOGGER.info("Loaded AStages plugin {} ({})", plugin.id(), type.getName());
            } catch (ReflectiveOperationException | RuntimeException e) {
                LOGGER.error("Couldn't load AStages plugin {}", type.getName(), e);
            }
        }
    }

    public static Map<ResourceLocation, AStagesPlugin> plugins() {
        return Collections.unmodifiableMap(PLUGINS);
    }
}
