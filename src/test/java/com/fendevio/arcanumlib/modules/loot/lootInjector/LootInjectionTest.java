/*
 * Starts the injection pack's server once, after registering a listener object on the NeoForge
 * game bus so that it sees the injector register and apply events fired during start. Standard
 * error is captured while the server starts, so the tests can search startLog for parse-failure
 * and skip messages. It is restored in a finally block and the captured text is echoed back. Most
 * tests read items per roll from loot_simulation and infer from those counts which injectors took
 * effect. stop shuts the server down before unregistering the listeners.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector;

import com.fendevio.arcanumlib.TestServer;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomTableSelectorEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.LootInjectorApplyEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.LootInjectorRegisterEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.TableCustomOpEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.TableOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.TableSelector;

import host.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Injector files, table selectors and operators, the code API events and the rules of applying injectors, on packs/injection (data/inj/loot_injecter). */
class LootInjectionTest {
    /**
     * A single instance serves as the bus subscriber, and the tests read the fields its handlers
     * fill.
     */
    private static final Listeners LISTENERS = new Listeners();
    private static MinecraftServer server;
    private static String startLog;

    @BeforeAll
    static void start() {
        // Registration must come before the server starts; otherwise the register and apply events
        // fired during startup would be missed and applications would stay empty.
        NeoForge.EVENT_BUS.register(LISTENERS);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush keeps each write in the buffer at once, so startLog holds everything printed
        // during startup.
        System.setErr(new PrintStream(log, true));
        try {
            server = TestServer.start("injection");
        } finally {
            // Restored in finally so that a failing start does not leave standard error redirected
            // for the rest of the run.
            System.setErr(err);
        }
        startLog = log.toString();
        // Echoed so the startup log still reaches the real error stream.
        System.err.print(startLog);
    }

    @AfterAll
    static void stop() {
        Main.stop(server);
        NeoForge.EVENT_BUS.unregister(LISTENERS);
    }

    /** Items per roll of the table: tables without chance roll the same every time. */
    private static double roll(String table, String item) {
        // Runs 20 rolls in the minecraft:chest context. With no chance in these tables, 20 rolls
        // give the same per-roll value as any larger number would.
        return TestServer.perRoll(Main.run(server, "arcanumlib loot_simulation " + table + " 20 minecraft:chest"), item);
    }

    @Test
    void filesApplyAtStartExceptBadOnesAndThoseWhoseConditionsFail() {
        // Each message names the injector file behind the item it checks.
        assertEquals(1.0, roll("minecraft:chests/rules", "Emerald"), "cond_on: its condition passes");
        assertEquals(0.0, roll("minecraft:chests/rules", "Diamond"), "cond_off: mod_loaded no_such_mod");
        assertEquals(0.0, roll("minecraft:chests/rules", "Stone"), "bad: priority is not a number");
        // The unparseable file is reported by its id in the startup log.
        assertTrue(startLog.contains("Failed to parse loot injector inj:bad"), startLog);
        // The count is 1 and bad also failed to load, so a file that fails to parse is reported
        // apart from condition skips and is not counted here.
        assertTrue(startLog.contains("1 injector(s) skipped because their conditions were not met"), startLog);
    }

    @Test
    void fileWithABadPartIsSkippedWhole() {
        // partial_selector: bad custom data; partial_op: a misspelt function; partial_cond: a misspelt condition
        assertEquals(0.0, roll("minecraft:chests/rules", "Bone"), "partial_selector");
        assertEquals(0.0, roll("minecraft:chests/rules", "Rotten Flesh"), "partial_op");
        assertEquals(0.0, roll("minecraft:chests/rules", "Dirt"), "partial_cond");
        // Each partly broken file must also be logged as a parse failure under its own id.
        for (String file : List.of("partial_selector", "partial_op", "partial_cond")) {
            assertTrue(startLog.contains("Failed to parse loot injector inj:" + file), startLog);
        }
    }

    /**
     * Each selector owns a distinct power of two, so the sum decodes uniquely: the cow's 1 + 64 +
     * 256 + 2048 = 2369 cod per roll means exactly all, entity_type, has_pool and all_of matched.
     */
    @Test
    void everyTableSelectorPicksItsTables() {
        // table_selectors/*.json: each selector adds a pool of cod counted 2^k, so the cod per roll tells which matched.
        // all 1, id 2, namespace 4, path_prefix 8, entity_tag 16, block_tag 32, entity_type 64,
        // block_type 128, has_pool 256, not 512, any_of 1024, all_of 2048, custom 4096
        Map<String, Integer> expected = Map.of(
                "minecraft:entities/zombie", 1 + 16 + 1024,
                "minecraft:entities/cow", 1 + 64 + 256 + 2048,
                "minecraft:blocks/stone", 1 + 8 + 128 + 1024,
                "minecraft:blocks/dirt", 1 + 8 + 32,
                "minecraft:chests/a", 1 + 2 + 4096,
                "inj:gift/b", 1 + 4 + 512);
        // The mask is turned into a double because roll returns an average, and the table id is
        // the failure message.
        expected.forEach((table, mask) -> assertEquals(mask.doubleValue(), roll(table, "Cod"), table));
    }

    @Test
    void everyTableOperatorEditsTheTable() {
        // table_ops.json: table functions [+100] -> set [+1] -> add [+10, limit 5] -> remove limit ->
        // replace index 0 by [+20]: each stack 1 + 20 + 10; pool 0 rolls twice; emerald pool added.
        assertEquals(62.0, roll("minecraft:chests/ops", "Diamond"));
        // Emerald's 31 is one stack of 1 + 20 + 10 per roll, so the final table functions reach
        // the added pool as well.
        assertEquals(31.0, roll("minecraft:chests/ops", "Emerald"));
        // Compared as a set because the list gains an entry each time the inj:note op runs, for
        // example again after a reload.
        assertEquals(Set.of("{note:\"hi\"}"), Set.copyOf(LISTENERS.customOps));
    }

    @Test
    void codeEventsAddReplaceSkipAndSwapInjectors() {
        // The register event still saw events_replaced as a data pack injector before code
        // registered under the same id.
        assertTrue(LISTENERS.replacedWasFromDataPack);
        assertEquals(1.0, roll("minecraft:chests/events", "Bone"), "added from code");
        // Registering from code under a file's id takes the place of the file's injector, so gold
        // drops and the file's diamond does not.
        assertEquals(1.0, roll("minecraft:chests/events", "Gold Ingot"), "events_replaced as code replaced it");
        assertEquals(0.0, roll("minecraft:chests/events", "Diamond"), "events_replaced as the file had it");
        // Cancelling the apply event keeps that injector off the table.
        assertEquals(0.0, roll("minecraft:chests/events", "Dirt"), "events_skipped cancelled");
        assertEquals(0.0, roll("minecraft:chests/events", "Stone"), "events_swapped as the file had it");
        // setInjector puts the listener's replacement injector in the place of the swapped one.
        assertEquals(1.0, roll("minecraft:chests/events", "Emerald"), "events_swapped as swapped");
    }

    /**
     * The 3 leather per roll shows that prio_a's setting was written last, so injectors apply in
     * ascending priority order.
     */
    @Test
    void lowerPriorityRunsFirst() {
        // prio_c (10) adds the pool "late", prio_b (20) sets its rolls to 2, prio_a (30) to 3
        assertEquals(3.0, roll("minecraft:chests/rules", "Leather"));
    }

    @Test
    void failingOpKeepsEarlierChangesAndTheNextInjectorStillRuns() {
        // fail.json (priority 50): add iron, table_custom inj:boom throws, add gold
        assertEquals(1.0, roll("minecraft:chests/rules", "Iron Ingot"));
        assertEquals(0.0, roll("minecraft:chests/rules", "Gold Ingot"));
        assertEquals(1.0, roll("minecraft:chests/rules", "Emerald"), "cond_on (priority 1000) after it");
    }

    @Test
    void eachInjectorAppliesOncePerTableUntilTheNextReload() {
        // Guards against an empty map, on which the forEach checks below would pass vacuously.
        assertFalse(LISTENERS.applications.isEmpty());
        // Keys pair an injector with a table, and each pair must have been applied exactly once
        // since startup.
        LISTENERS.applications.forEach((key, count) -> assertEquals(1, count, key));
        // The reload rebuilds the tables and fires the apply events again.
        Main.run(server, "reload");
        // Exactly 2 per pair: the reload applied each injector once more, with no doubled
        // applications.
        LISTENERS.applications.forEach((key, count) -> assertEquals(2, count, key));
        // The rebuilt tables carry each injection once; leather stays at 3 and iron at 1, not a
        // stacked multiple.
        assertEquals(3.0, roll("minecraft:chests/rules", "Leather"));
        assertEquals(1.0, roll("minecraft:chests/rules", "Iron Ingot"));
        assertEquals(1.0, roll("minecraft:chests/events", "Bone"));
    }

    /** Another mod's listeners on the game bus; they act on the "inj" ids of this pack only. */
    public static class Listeners {
        /**
         * Filled by the op handler with the data tag text of each inj:note run.
         */
        final List<String> customOps = new CopyOnWriteArrayList<>();
        /**
         * Counts apply events per "injector on table" key.
         */
        final Map<String, Integer> applications = new ConcurrentHashMap<>();
        /**
         * Set by the register handler from the event's record of where the id came from.
         */
        boolean replacedWasFromDataPack;

        private static ResourceLocation id(String path) {
            return ResourceLocation.fromNamespaceAndPath("inj", path);
        }

        /**
         * A pool of one item entry with constant rolls 1, so the item shows up exactly once per
         * roll.
         */
        private static TableOperator addPool(ItemLike item) {
            return new TableOperator.AddPool(LootPool.lootPool().setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(item)).build());
        }

        @SubscribeEvent
        public void selector(CustomTableSelectorEvent event) {
            // Answers only its own selector id and leaves the result for other ids untouched. A
            // table matches when its path equals the data tag's "path" string.
            if (event.getId().equals("inj:path")) {
                event.setResult(event.getTableId().getPath().equals(event.getData().getString("path")));
            }
        }

        @SubscribeEvent
        public void op(TableCustomOpEvent event) {
            if (event.getId().equals("inj:boom")) {
                // This throw is the failing op that fail.json calls between its two add ops.
                throw new IllegalStateException("inj:boom");
            }
            if (event.getId().equals("inj:note")) {
                // Stores the data tag's string form, compared later against {note:"hi"}.
                customOps.add(event.getData().toString());
            }
        }

        @SubscribeEvent
        public void register(LootInjectorRegisterEvent event) {
            // Read before this handler registers its own events_replaced, so it reflects the
            // pack's file.
            replacedWasFromDataPack = event.isDataPack(id("events_replaced"));
            TableSelector events = new TableSelector.ById(ResourceLocation.withDefaultNamespace("chests/events"));
            // code_added is a new id, while events_replaced reuses the file's id and so takes its
            // place.
            event.register(id("code_added"), events, List.of(addPool(Items.BONE)));
            event.register(id("events_replaced"), events, List.of(addPool(Items.GOLD_INGOT)));
        }

        @SubscribeEvent
        public void apply(LootInjectorApplyEvent event) {
            ResourceLocation injector = event.getInjector().id();
            // Skips injectors outside the inj namespace, so other packs' injectors neither get
            // counted nor get changed.
            if (!injector.getNamespace().equals("inj")) {
                return;
            }
            // Counts every application, including the one cancelled just below.
            applications.merge(injector + " on " + event.getTableId(), 1, Integer::sum);
            if (injector.equals(id("events_skipped"))) {
                event.setCanceled(true);
            } else if (injector.equals(id("events_swapped"))) {
                // The replacement keeps the id and table selector, uses priority 0, and has a
                // single op that adds an emerald pool.
                event.setInjector(new LootInjector(injector, event.getInjector().tableSelector(), 0, List.of(addPool(Items.EMERALD))));
            }
        }
    }
}
