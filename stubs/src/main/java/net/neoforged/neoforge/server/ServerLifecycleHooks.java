// Stand-in for NeoForge's ServerLifecycleHooks: the host's server calls these at each lifecycle step.
package net.neoforged.neoforge.server;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

public final class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** The server becomes current and the SERVER configs load from its serverconfig folder. */
    public static void handleServerAboutToStart(MinecraftServer server, Path serverConfigDir) {
        // Unlike NeoForge, this stub posts no ServerAboutToStartEvent here before the SERVER
        // configs load.
        currentServer = server;
        ModConfig.loadConfigs(ModConfig.Type.SERVER, serverConfigDir);
    }

    public static void handleServerStarting(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    public static void handleServerStarted(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    public static void handleServerStopping(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
    }

    public static void handleServerStopped(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        ModConfig.unloadConfigs(ModConfig.Type.SERVER);
        currentServer = null;
    }
}
