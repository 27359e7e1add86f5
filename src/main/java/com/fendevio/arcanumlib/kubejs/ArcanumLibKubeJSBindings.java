/*
 * Static helpers for scripts: the mod id, ids built through ArcanumLib.id, and lookups in the
 * running server's reloadable loot table registry. Each lookup fetches the current server from
 * ServerLifecycleHooks. When no server is running, they fall back to null or an empty list instead
 * of touching the registry.
 */
package com.fendevio.arcanumlib.kubejs;

import com.fendevio.arcanumlib.ArcanumLib;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class ArcanumLibKubeJSBindings {
    private ArcanumLibKubeJSBindings() {
    }

    public static String modId() {
        return "arcanumlib";
    }

    public static ResourceLocation id(String path) {
        return ArcanumLib.id(path);
    }

    /**
     * A malformed id string makes ResourceLocation.parse throw before any lookup happens.
     */
    public static LootTable lootTable(String tableId) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return null;
        }
        return server.reloadableRegistries()
                .get()
                .registryOrThrow(Registries.LOOT_TABLE)
                .get(ResourceLocation.parse(tableId));
    }

    /**
     * Ids are converted to strings and sorted, so the same registry contents always give the same
     * order.
     */
    public static List<String> lootTableIds() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return List.of();
        }
        return server.reloadableRegistries()
                .get()
                .registryOrThrow(Registries.LOOT_TABLE)
                .keySet()
                .stream()
                .map(ResourceLocation::toString)
                .sorted()
                .toList();
    }
}
