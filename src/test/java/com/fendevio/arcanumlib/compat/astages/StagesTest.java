/*
 * Rolls loot table lootmod:entities/stages under different AStages player and server stages and
 * compares the set of item names that drop. For a fixed set of stages the result must be the same
 * on every roll, so drops rolls 100 times and fails on any roll that differs. kill builds
 * entity-kill parameters with a chosen attacker and last-damage player. The tests show which
 * player the stage checks read, and how literal, regex and wildcard stage names match. The case
 * without AStages runs in a separate JVM.
 */
package com.fendevio.arcanumlib.compat.astages;

import com.alessandro.astages.AStages;
import com.alessandro.astages.api.holder.AHolder;
import com.alessandro.astages.api.util.AStagesUtils;
import com.fendevio.arcanumlib.ArcanumLib;
import com.fendevio.arcanumlib.TestServer;

import host.Main;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** has_stage and the stage modifier read AStages' player and server stages; without AStages they never pass. */
class StagesTest {
    /**
     * Shared by all tests through BeforeAll and AfterAll. Server stages a test adds are removed in
     * its finally block, since they would otherwise carry into the next test.
     */
    private static MinecraftServer server;
    private static ServerLevel level;

    @BeforeAll
    static void start() {
        server = TestServer.start("lootmod");
        level = server.overworld();
    }

    @AfterAll
    static void stop() {
        Main.stop(server);
    }

    /**
     * Adds a new player to the shared level and gives it each listed stage; the player is never
     * removed from the world.
     */
    private static ServerPlayer player(String... stages) {
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        for (String stage : stages) {
            AStagesUtils.addStage(AHolder.player(player), stage);
        }
        return player;
    }

    /** The items of lootmod:entities/stages, the same on each of 100 rolls. */
    private static Set<String> drops(LootParams params) {
        // The table is looked up on every call, so it reflects the data the server currently has
        // loaded.
        var table = server.reloadableRegistries().getLootTable(
                ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse("lootmod:entities/stages")));
        Set<String> first = null;
        for (int i = 0; i < 100; i++) {
            Set<String> items = new HashSet<>();
            for (ItemStack stack : table.getRandomItems(params)) {
                items.add(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath());
            }
            // Each roll's set must equal the one before it; the supplier builds the message from
            // the differing set only when the check fails.
            assertTrue(first == null || first.equals(items), items::toString);
            first = items;
        }
        // Returns the last roll's set, which by the check above equals every roll's set.
        return first;
    }

    /**
     * The attacker goes into both the damage source and ATTACKING_ENTITY. lastDamager may be null,
     * in which case withOptionalParameter leaves LAST_DAMAGE_PLAYER unset.
     */
    private static LootParams kill(Player attacker, Player lastDamager) {
        // The zombie is the killed entity (THIS_ENTITY), and ORIGIN is fixed at the world origin.
        Entity zombie = EntityType.ZOMBIE.create(level);
        level.addFreshEntity(zombie);
        return new LootParams.Builder(level).withParameter(LootContextParams.THIS_ENTITY, zombie)
                .withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
                .withParameter(LootContextParams.DAMAGE_SOURCE, level.damageSources().playerAttack(attacker))
                .withOptionalParameter(LootContextParams.ATTACKING_ENTITY, attacker)
                .withOptionalParameter(LootContextParams.LAST_DAMAGE_PLAYER, lastDamager).create(LootContextParamSets.ENTITY);
    }

    @Test
    void stageConditionsFollowPlayerAndServerStages() {
        // Fails early when the mod's plugin is not registered with AStages under astages_compat.
        assertTrue(AStages.plugins().containsKey(ArcanumLib.id("astages_compat")));
        ServerPlayer player = player("lm.a");
        try {
            AStagesUtils.addStage(AHolder.server(), "lootmod_server");
            // has_stage and the stage modifier's success (0.5 + 0.5) by the server stage; lm.a fits the regex, not the literal "lm"
            assertEquals(Set.of("diamond", "bone", "leather", "emerald"), drops(kill(player, player)));
            // Removing the matching stage before adding the wildcard test makes the next result
            // depend only on the non-matching name.
            AStagesUtils.removeStage(AHolder.server(), "lootmod_server");
            AStagesUtils.addStage(AHolder.server(), "xlootmod_server"); // a wildcard matches whole names only
            // Without a matching server stage, bone and leather drop out. Emerald stays, so it
            // follows the player's lm.a stage, not the server's.
            assertEquals(Set.of("diamond", "emerald"), drops(kill(player, player)));
        } finally {
            // Both server stages are removed whatever the outcome, because the server is shared by
            // all tests.
            AStagesUtils.removeStage(AHolder.server(), "lootmod_server");
            AStagesUtils.removeStage(AHolder.server(), "xlootmod_server");
        }
    }

    @Test
    void stagesAreReadFromTheFirstPlayerOfTheContext() {
        ServerPlayer staged = player("lm.b");
        ServerPlayer plain = player("lmxb"); // not "lm.b": the regex's dot is escaped
        assertEquals(Set.of("diamond"), drops(kill(staged, plain))); // last damage player before attacker
        assertEquals(Set.of("diamond", "emerald"), drops(kill(plain, staged)));
        // With no last-damage player, the attacker is the first player, and its lm.b stage brings
        // emerald back.
        assertEquals(Set.of("diamond", "emerald"), drops(kill(staged, null)));
        // a chest opened by the player: this_entity
        assertEquals(Set.of("diamond", "emerald"), drops(new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
                .withParameter(LootContextParams.THIS_ENTITY, staged).create(LootContextParamSets.CHEST)));
    }

    /**
     * AStages' presence is read once per run from the mod list, and this JVM's mods are loaded with it:
     * the absent case is the start without AStages (start.sh --without astages) in its own JVM.
     */
    @Test
    void withoutAStagesStageChecksNeverPassAndWarnOnce() throws Exception {
        // Copies this JVM's -javaagent argument to the child; orElseThrow fails the test when this
        // JVM has none.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(argument -> argument.startsWith("-javaagent:")).findFirst().orElseThrow();
        // Runs host.Main on the lootmod pack with AStages excluded, a simple log4j context, this
        // test classpath and a fresh game folder. Standard error is merged into standard output,
        // so the warning is captured with the rest.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), agent,
                "-Dlog4j2.loggerContextFactory=org.apache.logging.log4j.simple.SimpleLoggerContextFactory",
                "-cp", System.getProperty("java.class.path"), "host.Main", "--without", "astages",
                "--gamedir", Files.createTempDirectory("lootmod").toString(), TestServer.pack("lootmod"))
                .redirectErrorStream(true).start();
        // The same simulation is sent twice, so the warning count below can show the message is
        // logged once, not once per run.
        String roll = "arcanumlib loot_simulation lootmod:entities/stages 200 minecraft:chest\n";
        // Closing the console after the stop command ends the child's input, so the server can
        // stop and exit.
        try (var console = process.getOutputStream()) {
            console.write((roll + roll + "stop\n").getBytes(StandardCharsets.UTF_8));
        }
        // readAllBytes returns only when the child closes its output, so the whole log is read
        // before waitFor and the assertions.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), out);
        // Counting by split: both 200-roll simulations must have completed, and each must list
        // Diamond.
        assertEquals(2, out.split("Rolled 200 times").length - 1, out);
        assertEquals(2, out.split("\nDiamond ").length - 1, out);
        // has_stage never passes; the stage modifier takes its fail branch (0.5 - 0.5)
        assertFalse(out.contains("Bone") || out.contains("Leather"), out);
        // A single warning across both simulations.
        assertEquals(1, out.split("AStages is not installed").length - 1, out);
    }
}
