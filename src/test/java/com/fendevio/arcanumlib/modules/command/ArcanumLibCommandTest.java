/*
 * Tests the arcanumlib command on one server shared by all tests, started once with the "basic"
 * and "command" packs. The tests cover exporting loot tables and rolling loot_simulation from the
 * server console and as a player, including argument errors and suggestions. A static
 * EnchantedLootEvent listener keeps the LootContext of the most recent roll, which lets tests
 * check which block, entity and attacker the player branch put into the context. Because the world
 * is shared, each test places its player where it cannot see the others' blocks and entities.
 */
package com.fendevio.arcanumlib.modules.command;

import com.fendevio.arcanumlib.TestServer;
import com.fendevio.arcanumlib.events.EnchantedLootEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import host.Main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The export command and loot_simulation's player branch, suggestions and error paths. */
class ArcanumLibCommandTest {
    // the context of the last roll of the packs/command tables (their condition posts EnchantedLootEvent)
    private static LootContext lastRoll;
    /**
     * Started before and stopped after all tests in the class, so entities and blocks added by one
     * test stay in the world for the rest.
     */
    private static MinecraftServer server;

    static {
        // Overwritten on every event, so after a run of several rolls it holds the last roll's
        // context.
        NeoForge.EVENT_BUS.addListener(EnchantedLootEvent.class, event -> lastRoll = event.getContext());
    }

    @BeforeAll
    static void start() {
        server = TestServer.start("basic", "command");
    }

    @AfterAll
    static void stop() {
        Main.stop(server);
    }

    @Test
    void exportWritesInjectedTablesAndCopiesOriginals() throws Exception {
        Path root = FMLPaths.GAMEDIR.get().resolve("arcanumlib/exportedLootTable");
        // The message counts one modified table and four copied originals, and names the folder
        // under the game directory.
        assertEquals("Exported 1 modified and 4 original loot tables to " + root, Main.run(server, "arcanumlib export lootTable"));
        JsonObject modified = JsonParser.parseString(Files.readString(root.resolve("modified/minecraft/chests/try.json"))).getAsJsonObject();
        // The modified export has a second pool whose first entry is gold_ingot, next to the
        // table's own pool.
        assertEquals(2, modified.getAsJsonArray("pools").size());
        assertEquals("minecraft:gold_ingot", modified.getAsJsonArray("pools").get(1).getAsJsonObject()
                .getAsJsonArray("entries").get(0).getAsJsonObject().get("name").getAsString());
        Path pack = Path.of(TestServer.pack("basic"), "data/minecraft/loot_table/chests/try.json");
        // The original is copied with its text unchanged, so it reads equal to the pack file.
        assertEquals(Files.readString(pack), Files.readString(root.resolve("original/minecraft/loot_table/chests/try.json")));
        assertTrue(Files.isRegularFile(root.resolve("original/cmd/loot_table/blocks/probe.json")));

        // a file where the export folder should be: the failure is reported
        try (var files = Files.walk(root)) {
            // Reverse order visits children before their folders, so each folder is already empty
            // when its own delete is attempted.
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        // An empty regular file at the folder's path makes the export fail. The file is deleted
        // again afterwards, so later runs can recreate the folder.
        Files.writeString(root, "");
        assertTrue(Main.run(server, "arcanumlib export lootTable").startsWith("Loot table export failed: "));
        Files.delete(root);
    }

    @Test
    void playerSimulationTakesTheLookedAtBlockOrEntity() {
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        BlockState stone = Blocks.STONE.defaultBlockState();
        BlockPos origin = new BlockPos(0, 0, 0);
        level.setBlockAndUpdate(origin, stone);
        // An anonymous subclass with a new BlockEntityType, placed at the stone's position so the
        // command can pass it as the block entity.
        BlockEntity blockEntity = new BlockEntity(new BlockEntityType<>(), origin, stone) { };
        level.setBlockEntity(blockEntity);
        player.moveTo(0.5, 1.0, 0.5, 0.0F, 90.0F); // looking straight down at the stone
        assertTrue(asPlayer(player, "arcanumlib loot_simulation cmd:blocks/probe 10").startsWith("Rolled 10 times of cmd:blocks/probe: 10 items (block context)"));
        // assertSame shows that the command passed these very instances into the loot context.
        assertSame(stone, lastRoll.getParam(LootContextParams.BLOCK_STATE));
        assertSame(blockEntity, lastRoll.getParam(LootContextParams.BLOCK_ENTITY));

        Mob cow = EntityType.COW.create(level);
        // The cow stands 3 blocks along +z from the player, the way the player faces at yaw 0.
        cow.setPos(0.5, 1.0, 3.5);
        level.addFreshEntity(cow);
        player.moveTo(0.5, 1.0, 0.5, 0.0F, 20.0F); // looking ahead and a little down at the cow
        assertTrue(asPlayer(player, "arcanumlib loot_simulation cmd:entities/probe 10").startsWith("Rolled 10 times of cmd:entities/probe: 10 items (target context)"));
        assertSame(cow, lastRoll.getParam(LootContextParams.THIS_ENTITY));
        // The player running the command is also recorded as the attacking entity in the target
        // context.
        assertSame(player, lastRoll.getParam(LootContextParams.ATTACKING_ENTITY));
    }

    /** Looking at the sky is no block in view: no block context on the air at the ray's end (issue 21). */
    @Test
    void playerLookingAtTheSkyGetsNoBlockContext() {
        ServerPlayer player = new ServerPlayer(server.overworld());
        server.overworld().addFreshEntity(player);
        // The player stands at x 100.5 so that no stone or cow from the other test lies along its
        // view.
        player.moveTo(100.5, 1.0, 0.5, 0.0F, -90.0F); // looking straight up, away from the other test's player
        // Without a block, block_state is missing, and the command reports the loot table's
        // requirement instead of rolling.
        assertEquals("This loot table needs context that the command cannot supply: Missing required parameters: [<parameter minecraft:block_state>]",
                asPlayer(player, "arcanumlib loot_simulation cmd:blocks/probe 10"));
    }

    @Test
    void formsSuggestionsAndArgumentErrors() {
        // With no count given, the table is rolled 1000 times.
        assertTrue(Main.run(server, "arcanumlib loot_simulation minecraft:chests/try").startsWith("Rolled 1000 times of minecraft:chests/try"));
        // The count 7 is used, along with the context type minecraft:command given as a third
        // argument.
        assertTrue(Main.run(server, "arcanumlib loot_simulation minecraft:chests/try 7 minecraft:command").startsWith("Rolled 7 times of minecraft:chests/try"));
        // A count of 0 is rejected during argument parsing, so the reply carries the parser's
        // "<--[HERE]" marker.
        assertTrue(Main.run(server, "arcanumlib loot_simulation minecraft:chests/try 0").contains("<--[HERE]"));

        // "ch" matches the path part of minecraft:chests/try, so suggestions do not need the
        // namespace to be typed.
        assertEquals(List.of("minecraft:chests/try"), suggest("arcanumlib loot_simulation ch"));
        assertEquals(List.of("cmd:blocks/probe"), suggest("arcanumlib loot_simulation cmd:b"));
        // The third argument suggests context types rather than loot tables.
        assertEquals(List.of("minecraft:entity"), suggest("arcanumlib loot_simulation cmd:blocks/probe 5 minecraft:ent"));
    }

    private static List<String> suggest(String input) {
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        // Parses the input with the server's own source and waits on join for the completion
        // future.
        return dispatcher.getCompletionSuggestions(dispatcher.parse(input, server.createCommandSourceStack()))
                .join().getList().stream().map(Suggestion::getText).toList();
    }

    // the player's own command source, run through the server's dispatcher
    private static String asPlayer(ServerPlayer player, String command) {
        // Gathers every message sent to the source and returns them joined with newlines, so one
        // string holds the command's whole reply.
        List<String> printed = new ArrayList<>();
        // Permission level 2, with the player as the source's entity, lets the command take the
        // player branch.
        CommandSourceStack source = new CommandSourceStack(message -> printed.add(message.getString()),
                player.position(), (ServerLevel) player.level(), 2, server, player);
        server.getCommands().performPrefixedCommand(source, command);
        return String.join("\n", printed);
    }
}
