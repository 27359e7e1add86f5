/*
 * Starts a server on the basic pack and checks in one run that start-up took effect: the item,
 * attributes and injector operator sit under the mod's ids, the attribute config file exists on
 * disk, and a loot simulation of minecraft:chests/try shows the pack's injector applied. Each
 * check depends only on that one start, and the server is stopped in finally even when an
 * assertion fails.
 */
package com.fendevio.arcanumlib;

import com.fendevio.arcanumlib.modules.attribute.ArcanumAttributes;
import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorOps;
import com.fendevio.arcanumlib.registry.ArcanumItems;

import host.Main;

import java.nio.file.Files;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start constructs the mod, fills its registries, loads its config and its commands. */
class StartTest {
    @Test
    void startFillsRegistriesLoadsConfigAndRegistersCommands() {
        // TestServer.start makes a fresh temporary game folder, so the config file checked below
        // can only exist because this start wrote it.
        MinecraftServer server = TestServer.start("basic");
        try {
            assertEquals(ArcanumLib.id("entity_holder"), BuiltInRegistries.ITEM.getKey(ArcanumItems.ENTITY_HOLDER.get()));
            assertNotNull(BuiltInRegistries.ATTRIBUTE.get(ArcanumLib.id("bonus_loot")));
            assertEquals(ArcanumLib.id("add_pool"), LootInjectorOps.TABLE_OPERATORS.getKey(LootInjectorOps.TABLE_ADD_POOL.get()));
            assertEquals(ArcanumLib.id("seeking"), BuiltInRegistries.ATTRIBUTE.getKey(ArcanumAttributes.SEEKING.get()));
            assertTrue(Files.isRegularFile(FMLPaths.GAMEDIR.get().resolve("serverconfig/arcanumlib/attribute.toml")));
            // The @EventBusSubscriber classes ran: the injector of the pack was applied.
            String out = Main.run(server, "arcanumlib loot_simulation minecraft:chests/try 10");
            // perRoll turns the percent in the simulation's last column into a fraction, so 1.0
            // means all 10 rolls gave a gold ingot; a missing line would read as 0.0 and fail.
            assertEquals(1.0, TestServer.perRoll(out, "Gold Ingot"), 1e-9);
        } finally {
            Main.stop(server);
        }
    }
}
