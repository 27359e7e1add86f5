// Stand-in for KubeJS's plugin loading: reads every kubejs.plugins.txt on the class path and runs the plugins' hooks.
package dev.latvian.mods.kubejs.plugin;

import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.plugin.builtin.wrapper.MiscWrappers;
import dev.latvian.mods.kubejs.script.BindingRegistry;
import dev.latvian.mods.kubejs.script.ScriptType;
import dev.latvian.mods.kubejs.script.TypeWrapperRegistry;
import dev.latvian.mods.rhino.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The host calls load() once, after the mods are constructed and before the server loads its data
 * packs, when kubejs is among the loaded mods. Scripts (Java lambdas here) then listen through
 * events(), read bindings(type) and convert values through typeWrappers().
 */
public final class KubeJSPlugins {
    /** One plugin class name per line; "#" starts a comment. */
    public static final String PLUGIN_FILE = "kubejs.plugins.txt";

    private static final List<KubeJSPlugin> PLUGINS = new ArrayList<>();
    private static final EventGroupRegistry EVENTS = new EventGroupRegistry();
    private static final Map<ScriptType, BindingRegistry> BINDINGS = new EnumMap<>(ScriptType.class);
    private static final TypeWrapperRegistry WRAPPERS = new TypeWrapperRegistry();

    private KubeJSPlugins() {
    }

    private static boolean loaded;

    /** Once per JVM (several tests may each start a host); later calls do nothing. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        PLUGINS.addAll(readPlugins());
        // KubeJS's own built-in wrapper, before the mods' plugins can add theirs.
        WRAPPERS.register(NumberProvider.class, (from, target) -> from != null, MiscWrappers::wrapNumberProvider);
        // Each hook runs for every plugin before the next hook starts, as KubeJS does.
        PLUGINS.forEach(KubeJSPlugin::init);
        PLUGINS.forEach(plugin -> plugin.registerEvents(EVENTS));
        for (ScriptType type : ScriptType.values()) {
            BindingRegistry bindings = new BindingRegistry(type);
            PLUGINS.forEach(plugin -> plugin.registerBindings(bindings));
            BINDINGS.put(type, bindings);
        }
        PLUGINS.forEach(plugin -> plugin.registerTypeWrappers(WRAPPERS));
    }

    private static List<KubeJSPlugin> readPlugins() {
        List<KubeJSPlugin> plugins = new ArrayList<>();
        try {
            for (URL url : Collections.list(KubeJSPlugins.class.getClassLoader().getResources(PLUGIN_FILE))) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                    for (String line : reader.lines().toList()) {
                        String name = line.replaceFirst("#.*", "").trim();
                        if (!name.isEmpty()) plugins.add((KubeJSPlugin) Class.forName(name).getConstructor().newInstance());
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Couldn't load the KubeJS plugins", e);
        }
        return plugins;
    }

    public static EventGroupRegistry events() {
        return EVENTS;
    }

    public static BindingRegistry bindings(ScriptType type) {
        BindingRegistry bindings = BINDINGS.get(type);
        if (bindings == null) throw new IllegalStateException("KubeJS plugins not loaded");
        return bindings;
    }

    public static TypeWrapperRegistry typeWrappers() {
        return WRAPPERS;
    }

    /** A script's context: the running server's registries, if any. */
    public static Context context() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return new Context(server == null ? null : server.registryAccess());
    }
}
