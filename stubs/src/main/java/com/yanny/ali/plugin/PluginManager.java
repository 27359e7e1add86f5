// Stand-in for ALI's plugin loading and its server-to-client pass: finds the @AliEntrypoint plugins, builds every
// loot table's data nodes on the server side, sends them through a buffer and makes their widgets on the client side.
package com.yanny.ali.plugin;

import com.yanny.aci.api.IWidget;
import com.yanny.aci.api.RelativeRect;
import com.yanny.ali.api.AliEntrypoint;
import com.yanny.ali.api.IDataNode;
import com.yanny.ali.api.IPlugin;
import com.yanny.ali.plugin.client.AliClient;
import com.yanny.ali.plugin.server.AliServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

public final class PluginManager {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final byte[] MARKER = ("L" + AliEntrypoint.class.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
    /** The width ALI's loot view gives a table. */
    private static final int VIEW_WIDTH = 162;

    private PluginManager() {
    }

    /** serverNodes: what the server built, by table; widgets: one per pool, made on the client from the sent nodes. */
    public record Result(Map<ResourceLocation, List<IDataNode>> serverNodes, Map<ResourceLocation, List<IWidget>> widgets) {
    }

    /**
     * The host calls this once the server has loaded its data packs, when ali is among the loaded
     * mods; it runs both sides, as a client joining that server would see them.
     */
    public static Result run(MinecraftServer server) {
        List<IPlugin> plugins = findPlugins();
        AliServer serverSide = new AliServer();
        plugins.forEach(plugin -> plugin.registerServer(serverSide));
        Map<ResourceLocation, List<IDataNode>> nodes =
                serverSide.buildNodes(server.reloadableRegistries().get().registryOrThrow(Registries.LOOT_TABLE));

        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(server.registryAccess());
        buffer.writeVarInt(nodes.size());
        nodes.forEach((table, pools) -> {
            buffer.writeResourceLocation(table);
            buffer.writeVarInt(pools.size());
            for (IDataNode node : pools) {
                buffer.writeResourceLocation(node.getId());
                node.encode(serverSide, buffer);
            }
        });

        AliClient client = new AliClient(serverSide.getTooltipCache());
        plugins.forEach(plugin -> plugin.registerClient(client));
        Map<ResourceLocation, List<IWidget>> widgets = new LinkedHashMap<>();
        for (int tables = buffer.readVarInt(); tables > 0; tables--) {
            ResourceLocation table = buffer.readResourceLocation();
            List<IWidget> pools = new ArrayList<>();
            int y = 0;
            for (int count = buffer.readVarInt(); count > 0; count--) {
                IWidget widget = client.createWidget(client, client.decodeNode(client, buffer), new RelativeRect(null, 0, y, VIEW_WIDTH, 18), VIEW_WIDTH);
                pools.add(widget);
                y += widget.getRect().getHeight();
            }
            widgets.put(table, pools);
        }
        return new Result(nodes, widgets);
    }

    /** Classes annotated @AliEntrypoint in the mods on the class path (the entries that hold a neoforge.mods.toml). */
    public static List<IPlugin> findPlugins() {
        List<IPlugin> plugins = new ArrayList<>();
        try {
            for (URL url : Collections.list(PluginManager.class.getClassLoader().getResources(MODS_TOML))) {
                for (String name : annotatedClasses(url)) {
                    Class<?> type = Class.forName(name);
                    if (type.isAnnotationPresent(AliEntrypoint.class) && IPlugin.class.isAssignableFrom(type)) {
                        plugins.add((IPlugin) type.getConstructor().newInstance());
                    }
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Couldn't load the ALI plugins", e);
        }
        return plugins;
    }

    /** Names of the classes next to that mods.toml whose bytes name the annotation (checked properly once loaded). */
    private static TreeSet<String> annotatedClasses(URL modsToml) throws IOException, URISyntaxException {
        TreeSet<String> names = new TreeSet<>();
        if ("jar".equals(modsToml.getProtocol())) {
            JarURLConnection connection = (JarURLConnection) modsToml.openConnection();
            // an uncached JarFile of our own: closing a cached one would close it for the class loader too
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (JarEntry entry : Collections.list(jar.entries())) {
                    if (!entry.getName().endsWith(".class")) continue;
                    try (InputStream in = jar.getInputStream(entry)) {
                        if (contains(in.readAllBytes())) names.add(className(entry.getName()));
                    }
                }
            }
            return names;
        }
        Path root = Paths.get(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                if (contains(Files.readAllBytes(file))) names.add(className(root.relativize(file).toString().replace('\\', '/')));
            }
        }
        return names;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private static boolean contains(byte[] bytes) {
        outer:
        for (int i = 0; i <= bytes.length - MARKER.length; i++) {
            for (int j = 0; j < MARKER.length; j++) {
                if (bytes[i + j] != MARKER[j]) continue outer;
            }
            return true;
        }
        return false;
    }
}
