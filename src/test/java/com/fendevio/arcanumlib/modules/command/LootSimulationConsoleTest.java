/*
 * Starts one server on the "basic" test pack for the whole class, sends arcanumlib loot_simulation
 * to its console through Main.run and checks the returned text. One test rolls a chest table 4000
 * times and reads each item row's per-roll average through TestServer.perRoll. The other checks
 * the exact messages for an unknown table, for a table needing context the command lacks, and for
 * an unknown context param set.
 */
package com.fendevio.arcanumlib.modules.command;

import com.fendevio.arcanumlib.TestServer;

import host.Main;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** loot_simulation from the console: rows follow the weights and set_count; failures are reported. */
class LootSimulationConsoleTest {
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestServer.start("basic");
    }

    @AfterAll
    static void stop() {
        Main.stop(server);
    }

    @Test
    void simulationPrintsOneRowPerItemFollowingWeightsAndCounts() {
        String out = Main.run(server, "arcanumlib loot_simulation minecraft:chests/try 4000");
        assertTrue(out.startsWith("Rolled 4000 times of minecraft:chests/try"), out);
        // emerald: weight 3 of 4, two per drop; diamond: weight 1 of 4; gold: the injected pool.
        assertEquals(1.5, TestServer.perRoll(out, "Emerald"), 0.1);
        assertEquals(0.25, TestServer.perRoll(out, "Diamond"), 0.05);
        // With a 1e-9 tolerance the gold row leaves no room for chance: the injected pool must
        // give the same single ingot on every one of the 4000 rolls.
        assertEquals(1.0, TestServer.perRoll(out, "Gold Ingot"), 1e-9);
    }

    @Test
    void unknownTableAndMissingContextAreFailures() {
        assertEquals("Loot table minecraft:nope not found", Main.run(server, "arcanumlib loot_simulation minecraft:nope"));
        assertTrue(Main.run(server, "arcanumlib loot_simulation minecraft:entities/needs_entity")
                .startsWith("This loot table needs context that the command cannot supply"));
        // The optional last argument names a loot context param set and comes after the roll
        // count.
        assertEquals("Loot context param set minecraft:nothing not found",
                Main.run(server, "arcanumlib loot_simulation minecraft:chests/try 10 minecraft:nothing"));
    }
}
