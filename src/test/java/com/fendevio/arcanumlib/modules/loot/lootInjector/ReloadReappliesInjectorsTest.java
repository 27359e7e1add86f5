/*
 * Starts the basic pack's server and, three times over, simulates 200 rolls of
 * minecraft:chests/try, expects exactly one gold ingot per roll, then reloads. A reload that
 * applied the injectors twice, or not at all, would change that count. The server is stopped in
 * finally.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector;

import com.fendevio.arcanumlib.TestServer;

import host.Main;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** After each reload the fresh tables carry the injection once (MixinMinecraftServer). */
class ReloadReappliesInjectorsTest {
    @Test
    void reloadAppliesInjectorsAgainOnce() {
        MinecraftServer server = TestServer.start("basic");
        try {
            for (int reload = 0; reload < 3; reload++) {
                String out = Main.run(server, "arcanumlib loot_simulation minecraft:chests/try 200");
                assertEquals(1.0, TestServer.perRoll(out, "Gold Ingot"), 1e-9, "after " + reload + " reloads");
                Main.run(server, "reload");
            }
        } finally {
            Main.stop(server);
        }
    }
}
