// The stand-in host's start: a dedicated-server stand-in for the mod (host.md, "The start").
// java -javaagent:stubs.jar -cp ... host.Main [--gamedir DIR] [--datagen OUTDIR] [--mod CLASS] [--without MODID]... DATAPACK...
// Tests start the same server in-process: start(...), run(server, command), stop(server).
package host;

import com.alessandro.astages.AStages;
import com.alessandro.astages.api.plugin.AStagesPlugin;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.network.chat.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.IEventBus;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugins;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.GameData;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Main {
    private static final Logger LOGGER = LoggerFactory.getLogger("host");

    // the mods are constructed once per JVM: registries, like the game's, only fill once
    private static ModScan mods;

    static {
        // the event bus logs through log4j-api, which has no provider here
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
    }

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(".");
        Path datagen = null;
        String modClass = null;
        Set<String> without = new HashSet<>();
        List<String> packs = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gamedir" -> gameDir = Path.of(args[++i]);
                case "--datagen" -> datagen = Path.of(args[++i]);
                case "--mod" -> modClass = args[++i];
                case "--without" -> without.add(args[++i]);
                default -> packs.add(args[i]);
            }
        }
        FMLPaths.loadAbsolutePaths(gameDir);
        loadMods(modClass, without);
        if (datagen != null) {
            datagen(datagen);
            System.exit(0);
        }
        MinecraftServer server = start(gameDir, packs);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.isRunning() && (line = console.readLine()) != null) {
            if (!line.isBlank()) {
                run(server, line.strip());
            }
        }
        stop(server);
        System.exit(0);
    }

    /**
     * Constructs the mods (once): bootstraps the vanilla registries, makes each @Mod class with its
     * mod bus and container, registers the @EventBusSubscriber classes, fills every registry and
     * gives entity types their attributes.
     *
     * @param modClass the @Mod class, or null to find it in the classpath roots holding neoforge.mods.toml
     * @param without  optional mods present in stubs/ to leave out ("astages", "kubejs", "ali")
     */
    public static synchronized void loadMods(String modClass, Set<String> without) {
        if (mods != null) {
            return;
        }
        try {
            Bootstrap.bootStrap();
            mods = ModScan.of(modClass);
            if (mods.mods.isEmpty()) {
                throw new IllegalStateException("No @Mod class found in " + mods.roots);
            }
            ClassLoader loader = Main.class.getClassLoader();
            if (!without.contains(AStages.MODID)) {
                new ModContainer(AStages.MODID);
                List<Class<? extends AStagesPlugin>> plugins = new ArrayList<>();
                for (String name : mods.astagesPlugins) {
                    plugins.add(Class.forName(name, false, loader).asSubclass(AStagesPlugin.class));
                }
                AStages.loadPlugins(plugins);
            }
            for (String optional : List.of("kubejs", "ali")) {
                if (!without.contains(optional)) {
                    new ModContainer(optional);
                }
            }
            Map<String, ModContainer> containers = new LinkedHashMap<>();
            for (var mod : mods.mods.entrySet()) {
                ModContainer container = new ModContainer(mod.getValue());
                construct(Class.forName(mod.getKey(), true, loader), container);
                containers.put(mod.getValue(), container);
                loadLanguage(mod.getValue());
                LOGGER.info("Constructed mod {} ({})", mod.getValue(), mod.getKey());
            }
            // in before the registry events, which the mod buses' listeners may want
            for (var subscriber : mods.subscribers.entrySet()) {
                ModContainer container = containers.getOrDefault(subscriber.getValue(), containers.values().iterator().next());
                container.registerSubscriber(Class.forName(subscriber.getKey(), true, loader));
            }
            GameData.postRegisterEvents();
            Bootstrap.postAttributeEvents();
            // KubeJS loads its plugins once registries are filled, before any server starts
            if (ModList.get().isLoaded("kubejs")) {
                KubeJSPlugins.load();
            }
            vanillaNames();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Couldn't load the mods", e);
        }
    }

    // the constructor's parameters are filled by type, as FML does
    private static void construct(Class<?> type, ModContainer container) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> parameter = constructor.getParameterTypes()[i];
            if (parameter == IEventBus.class) {
                args[i] = container.getEventBus();
            } else if (parameter == ModContainer.class) {
                args[i] = container;
            } else {
                throw new IllegalStateException("Can't fill constructor parameter " + parameter.getName() + " of " + type.getName());
            }
        }
        constructor.setAccessible(true);
        constructor.newInstance(args);
    }

    // assets/<modid>/lang/en_us.json on the classpath: the text that translatable feedback prints
    private static void loadLanguage(String modId) throws IOException {
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("assets/" + modId + "/lang/en_us.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                Language.inject(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
            }
        }
    }

    /**
     * The game's own language file is not here: a vanilla item, block or entity type without a
     * translation is named after its id (minecraft:gold_ingot reads "Gold Ingot").
     */
    private static void vanillaNames() {
        Map<String, String> names = new LinkedHashMap<>();
        for (var registry : List.of(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK, BuiltInRegistries.ENTITY_TYPE)) {
            String kind = registry.key().location().getPath().replace("entity_type", "entity");
            for (ResourceLocation id : registry.keySet()) {
                String key = kind + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
                if (id.getNamespace().equals("minecraft") && !Language.has(key)) {
                    names.put(key, titleCase(id.getPath()));
                }
            }
        }
        Language.inject(names);
    }

    private static String titleCase(String path) {
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            if (!word.isEmpty()) {
                name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return name.toString();
    }

    /**
     * Starts a server on the data pack folders: the SERVER config from gameDir/serverconfig, the
     * packs' tags, damage types, loot tables and reload listeners, then ServerStartingEvent,
     * RegisterCommandsEvent and ServerStartedEvent. Constructs the mods first if not done yet.
     */
    public static synchronized MinecraftServer start(Path gameDir, List<String> dataPacks) {
        FMLPaths.loadAbsolutePaths(gameDir);
        loadMods(null, Set.of());
        List<Path> packs = new ArrayList<>(mods.roots);
        for (String pack : dataPacks) {
            if (!Files.isDirectory(Path.of(pack, "data"))) {
                LOGGER.warn("Data pack {} has no data folder", pack);
            }
            packs.add(Path.of(pack));
        }
        MinecraftServer server = new MinecraftServer(Bootstrap.registryAccess(new ResourceManager(packs)), mods.roots, System.out::println);
        ServerLifecycleHooks.handleServerAboutToStart(server, FMLPaths.GAMEDIR.get().resolve("serverconfig"));
        server.loadResources(dataPacks);
        ServerLifecycleHooks.handleServerStarting(server);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        ServerLifecycleHooks.handleServerStarted(server);
        LOGGER.info("Done: server started on {} with data packs {}", FMLPaths.GAMEDIR.get(), dataPacks);
        return server;
    }

    /**
     * Runs one console command as the server (an operator) on this thread, lets what it started
     * (a reload) finish, and returns the feedback it printed, one line per message.
     */
    public static String run(MinecraftServer server, String command) {
        List<String> printed = new ArrayList<>();
        CommandSource console = message -> {
            server.sendSystemMessage(message);
            printed.add(message.getString());
        };
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack().withSource(console), command);
        server.runPendingTasks();
        return String.join("\n", printed);
    }

    public static void stop(MinecraftServer server) {
        server.halt(false);
        ServerLifecycleHooks.handleServerStopping(server);
        ServerLifecycleHooks.handleServerStopped(server);
        LOGGER.info("Server stopped");
    }

    /** A data run: GatherDataEvent with a generator writing into outDir, then every provider it got. */
    public static void datagen(Path outDir) {
        loadMods(null, Set.of());
        DataGenerator generator = new DataGenerator(outDir);
        RegistryAccess registries = Bootstrap.registryAccess(new ResourceManager(mods.roots));
        ModLoader.postEvent(new GatherDataEvent(generator, new ExistingFileHelper(), CompletableFuture.completedFuture(registries), true));
        generator.run();
        LOGGER.info("Data generated into {}", outDir.toAbsolutePath());
    }
}
