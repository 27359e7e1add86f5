/*
 * Runs the operators pack's server, with listeners registered first so that the pack's custom
 * pool, entry, function and condition selectors and ops are answered from code. The first three
 * tests check the pack's edits to vanilla tables through sorted per-roll summaries and through
 * direct rolls with luck. The later tests build small tables from compact JSON, decode
 * TableOperator values through the real codec and apply them directly. They read back either an
 * item-name list or roll counts. Together these cover child placement, per-target copies, index
 * selectors and lists that shrink during an edit.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.operator;

import com.fendevio.arcanumlib.TestServer;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomConditionSelectorEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomEntrySelectorEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomFunctionSelectorEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomPoolSelectorEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.EntryCustomOpEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.PoolCustomOpEvent;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import host.Main;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The "operators" pack's injectors, with custom selectors/ops answered from code. */
class InjectorOperatorsTest {
    /**
     * Registered on the bus before start, because the custom selectors and ops run while injectors
     * apply during startup.
     */
    private static final Listeners LISTENERS = new Listeners();
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        NeoForge.EVENT_BUS.register(LISTENERS);
        server = TestServer.start("operators");
    }

    @AfterAll
    static void stop() {
        Main.stop(server);
        NeoForge.EVENT_BUS.unregister(LISTENERS);
    }

    /** "Item per-roll" for every row of loot_simulation (chest context), sorted by name. */
    private static String simulate(String table) {
        // 100 rolls in the chest context.
        String out = Main.run(server, "arcanumlib loot_simulation minecraft:" + table + " 100 minecraft:chest");
        // Multiline matching: a line that begins with a name, then an integer, a percentage and
        // the per-roll percentage. The lazy group trims the spaces after the name, so "Cod  400
        // 100.0%  400.0%" yields "Cod 4.0".
        Matcher m = Pattern.compile("(?m)^(\\S.*?)\\s+\\d+\\s+[\\d.]+%\\s+([\\d.]+)%$").matcher(out);
        List<String> rows = new ArrayList<>();
        while (m.find()) rows.add(m.group(1) + " " + Double.parseDouble(m.group(2)) / 100);
        // Sorting makes the result independent of the report's row order before it is compared
        // with the literal strings.
        return rows.stream().sorted().collect(Collectors.joining(", "));
    }

    /** One roll of the table through the game's LootTable.getRandomItems, with luck. */
    private static List<ItemStack> roll(LootTable table, float luck) {
        // Only the origin and luck are set, with no entity. Luck raises quality-weighted entries
        // and adds a pool's bonus rolls.
        return table.getRandomItems(new LootParams.Builder(server.overworld()).withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
                .withLuck(luck).create(LootContextParamSets.CHEST));
    }

    private static int rollWithLuck(String table, float luck, Item item) {
        // Looked up from the reloadable registries, so the table already carries the pack's
        // injections.
        LootTable loot = server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(table)));
        return count(loot, luck, item);
    }

    private static int count(LootTable table, float luck, Item item) {
        // Sums the counts of every stack of the item in a single roll.
        return roll(table, luck).stream().filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void poolSelectorsAndOperators() {
        // before: flesh 2, dirt 1, bone 0, leather 0, beef 1, stone 1, iron 5, gold 1, emerald 3, cod 1
        assertEquals("Bone 1.0, Cod 4.0, Diamond 1.0, Emerald 9.0, Gold Ingot 5.0, Iron Ingot 1.0, Leather 1.0, Rotten Flesh 9.0",
                simulate("entities/zombie"));
        // set_bonus_rolls 1 on every pool: luck 2 adds two rolls of 3 flesh
        assertEquals(15, rollWithLuck("minecraft:entities/zombie", 2, Items.ROTTEN_FLESH));
    }

    @Test
    void entrySelectorsAndOperators() {
        // before: diamond/emerald/iron by weight, the tag's gold and iron, bone 1, flesh ~2, cod 1, dirt 2, rod 1
        assertEquals("Beef 1.0, Bone 5.0, Diamond Sword 1.0, Dirt 7.0, Gold Ingot 3.0, Leather 1.0, Rotten Flesh 1.0, Stone 1.0",
                simulate("chests/treasure"));
        // diamond: weight 0 but quality 4, so it drops only with luck
        assertEquals(1, rollWithLuck("minecraft:chests/treasure", 1, Items.DIAMOND));
        // before: emerald, iron, leather, cod (the first child of each alternatives that runs)
        assertEquals("Beef 1.0, Bone 1.0, Diamond 1.0, Dirt 1.0", simulate("chests/vault"));
    }

    @Test
    void functionAndConditionSelectorsAndOperators() {
        // before: gold 8, iron 7, emerald 6, dirt 5, stone 2, diamond 1
        assertEquals("Beef 1.0, Cod 1.0, Diamond 2.0, Diamond Pickaxe 1.0, Diamond Sword 1.0, Dirt 4.0, Emerald 1.0, Gold Ingot 1.0, "
                + "Iron Ingot 2.0, Leather 1.0, Stone 3.0", simulate("blocks/stone"));
    }

    /** JSON written with ' for ", @x for arcanumlib:x and ~x for minecraft:x. */
    private static <T> T decode(Codec<T> codec, String json) {
        // RegistryOps lets registry ids in the JSON resolve. "{'type':'~item','name':'~cod'}"
        // becomes {"type":"minecraft:item","name":"minecraft:cod"}. The replacements cover the
        // whole string, so no value may contain ', @ or ~ itself.
        return codec.parse(RegistryOps.create(JsonOps.INSTANCE, server.registryAccess()), JsonParser.parseString(
                json.replace("'", "\"").replace("@", "arcanumlib:").replace("~", "minecraft:"))).getOrThrow();
    }

    private static LootTable table(String... poolsEntries) {
        // Each argument becomes one pool of one roll around the given entries text.
        String pools = Stream.of(poolsEntries).map(e -> "{'rolls':1,'entries':[" + e + "]}").collect(Collectors.joining(","));
        return decode(LootTable.DIRECT_CODEC, "{'pools':[" + pools + "]}");
    }

    private static String items(String names) {
        // "stone,dirt" gives two item entries. Names are not trimmed, so the list must have no
        // spaces.
        return Stream.of(names.split(",")).map(n -> "{'type':'~item','name':'~" + n + "'}").collect(Collectors.joining(","));
    }

    private static void onEntries(LootTable table, String entrySelector, String ops) {
        decode(TableOperator.CODEC, "{'type':'@modify_pool','ops':[{'type':'@modify_entry','entrySelector':{'type':'@" + entrySelector
                + "},'ops':[" + ops + "]}]}").apply(table, server.registryAccess());
    }

    /** The table's item names in encoding order, with " wN" for an entry of weight N other than 1. */
    private static String names(LootTable table) {
        String json = LootTable.DIRECT_CODEC.encodeStart(JsonOps.INSTANCE, table).getOrThrow().toString();
        // Each name is captured along with a weight only when one directly follows it in the
        // encoding.
        return Pattern.compile("\"name\":\"minecraft:(\\w+)\"(,\"weight\":(\\d+))?").matcher(json).results()
                .map(r -> r.group(1) + (r.group(3) == null ? "" : " w" + r.group(3))).collect(Collectors.joining(","));
    }

    @Test
    void childEditsPlaceChildrenByPositionRules() {
        // The steps all edit this one table in turn, so each expected order starts from the
        // previous step's result.
        LootTable table = table("{'type':'~alternatives','children':[" + items("stone,dirt,cod,bone") + "]}");
        // The first step moves bone from index 3 to index 1. With no position, cod goes to the
        // front, and index -1 appends emerald at the end.
        String[][] steps = {
                {"{'type':'@move_child','entrySelector':{'type':'@item','item':'~bone'},'position':'index','index':1}", "stone,bone,dirt,cod"},
                {"{'type':'@move_child','entrySelector':{'type':'@item','item':'~stone'},'position':'last'}", "bone,dirt,cod,stone"},
                // only the first match moves; an index past the end is the last place
                {"{'type':'@move_child','position':'index','index':9}", "dirt,cod,stone,bone"},
                {"{'type':'@move_child','entrySelector':{'type':'@item','item':'~cod'}}", "cod,dirt,stone,bone"},
                {"{'type':'@add_child','entry':" + items("diamond") + ",'index':1}", "cod,diamond,dirt,stone,bone"},
                {"{'type':'@add_child','entry':" + items("emerald") + ",'index':-1}", "cod,diamond,dirt,stone,bone,emerald"},
                {"{'type':'@remove_child','entrySelector':{'type':'@any_of','conditions':[{'type':'@item','item':'~dirt'},"
                        + "{'type':'@item','item':'~bone'}]}}", "cod,diamond,stone,emerald"},
        };
        for (String[] step : steps) {
            // The spliced "any'" selects every entry in every pool, which here is the single
            // alternatives entry.
            onEntries(table, "any'", step[0]);
            assertEquals(step[1], names(table), step[0]);
        }
        // the rebuilt alternatives rolls its new first child
        assertEquals(Items.COD, roll(table, 0).getFirst().getItem());
    }

    @Test
    void childEditsOfACompositeOfUpToTwoChildrenReachItsRolls() {
        // such a composite's composed form holds its children themselves, not the list
        LootTable added = table("{'type':'~alternatives','children':[{'type':'~item','name':'~stone','conditions':"
                + "[{'condition':'~random_chance','chance':0}]}]}");
        // The sole child stone has chance 0 and never drops, so one cod per roll proves that the
        // rolled form now holds the added child.
        onEntries(added, "any'", "{'type':'@add_child','entry':" + items("cod") + "}");
        assertEquals(1, count(added, 0, Items.COD));
        LootTable removed = table("{'type':'~alternatives','children':[" + items("stone,dirt") + "]}");
        onEntries(removed, "any'", "{'type':'@remove_child','entrySelector':{'type':'@item','item':'~stone'}}");
        // Once stone is removed, dirt is the child the alternatives returns.
        assertEquals(1, count(removed, 0, Items.DIRT));
    }

    @Test
    void everyMatchIsVisitedWhileTheListShrinksAndReplacementsAreCopies() {
        // Two pools, each holding stone and then dirt.
        LootTable table = table(items("stone,dirt"), items("stone,dirt"));
        // every entry gets its own copy: reweighting one leaves the others
        onEntries(table, "any'", "{'type':'@replace_entry','entry':" + items("cod") + "}");
        // Index 1 is the second cod in each pool. Had the replacements shared one instance, all
        // four would read w5.
        onEntries(table, "index','index':1", "{'type':'@set_weight','weight':5}");
        assertEquals("cod,cod w5,cod,cod w5", names(table));
        // a removed entry skips the ops after it; every entry and pool goes
        onEntries(table, "any'", "{'type':'@remove_entry'},{'type':'@set_weight','weight':3}");
        // Both pools remain but are now empty.
        assertEquals(List.of(List.of(), List.of()), table.pools.stream().map(pool -> pool.entries).toList());
        // remove_pool with no pool selector removes every pool.
        decode(TableOperator.CODEC, "{'type':'@modify_pool','ops':[{'type':'@remove_pool'}]}").apply(table, server.registryAccess());
        assertEquals(List.of(), table.pools);
    }

    @Test
    void indexSelectorsSeeWhereTheElementStoodWhenTheOpBegan() {
        LootTable entries = table(items("stone,dirt,cod"));
        // Only stone goes. Had the index been read again after the removal, dirt, now at index 0,
        // would have gone too.
        onEntries(entries, "index','index':0", "{'type':'@remove_entry'}");
        assertEquals("dirt,cod", names(entries));
        LootTable pools = table(items("stone"), items("dirt"), items("cod"));
        decode(TableOperator.CODEC, "{'type':'@modify_pool','poolSelector':{'type':'@index','index':0},'ops':[{'type':'@remove_pool'}]}")
                .apply(pools, server.registryAccess());
        // The same rule for pools: only the pool first at index 0 is removed.
        assertEquals("dirt,cod", names(pools));
        // a stack of 1, plus 1, 2 and 4: removing the function at index 1 leaves 1 + 1 + 4
        LootTable functions = table("{'type':'~item','name':'~stone','functions':[{'function':'~set_count','count':1,'add':true},"
                + "{'function':'~set_count','count':2,'add':true},{'function':'~set_count','count':4,'add':true}]}");
        onEntries(functions, "any'", "{'type':'@modify_function','functionSelector':{'type':'@index','index':1},'ops':[{'type':'@remove_function'}]}");
        // Luck 0, first stack: 6 = 1 + 1 + 4.
        assertEquals(6, roll(functions, 0).getFirst().getCount());
    }

    @Test
    void eachTargetGetsItsOwnCopyOfAnAddedPoolEntryOrFunction() {
        // one op adds to two targets, then a later edit reaches one of them only
        TableOperator addPool = decode(TableOperator.CODEC, "{'type':'@add_pool','pool':{'rolls':1,'entries':[" + items("bone") + "]}}");
        LootTable a = table(items("stone"));
        LootTable b = table(items("stone"));
        addPool.apply(a, server.registryAccess());
        addPool.apply(b, server.registryAccess());
        // In b, index 1 is the added bone pool, which is set to 4 rolls.
        decode(TableOperator.CODEC, "{'type':'@modify_pool','poolSelector':{'type':'@index','index':1},'ops':[{'type':'@set_rolls','rolls':4}]}")
                .apply(b, server.registryAccess());
        // a still rolls one bone, so a and b each got their own copy of the pool.
        assertEquals(1, count(a, 0, Items.BONE));
        LootTable pools = table(items("stone"), items("dirt"));
        // Cod is added to both pools, and then weight 5 is set only on pool 0's cod.
        decode(TableOperator.CODEC, "{'type':'@modify_pool','ops':[{'type':'@add_entry','entry':" + items("cod") + "}]}").apply(pools, server.registryAccess());
        decode(TableOperator.CODEC, "{'type':'@modify_pool','poolSelector':{'type':'@index','index':0},'ops':[{'type':'@modify_entry',"
                + "'entrySelector':{'type':'@item','item':'~cod'},'ops':[{'type':'@set_weight','weight':5}]}]}").apply(pools, server.registryAccess());
        // Pool 1's cod keeps weight 1, so the two cods are separate entries.
        assertEquals("stone,cod w5,dirt,cod", names(pools));
        LootTable functions = table(items("stone"), items("dirt"));
        onEntries(functions, "any'", "{'type':'@add_function','functions':[{'function':'~set_count','count':5,"
                + "'conditions':[{'condition':'~random_chance','chance':0}]}]}");
        // Removes the condition only in stone's copy, so stone gets 5 while dirt keeps its count
        // of 1.
        onEntries(functions, "item','item':'~stone'", "{'type':'@modify_function','ops':[{'type':'@modify_condition','ops':[{'type':'@remove_condition'}]}]}");
        assertEquals(List.of(5, 1), List.of(count(functions, 0, Items.STONE), count(functions, 0, Items.DIRT)));
    }

    /** Answers the pack's custom selectors and runs its custom ops from the files' "data" tags. */
    public static class Listeners {
        /**
         * True only for a LootItem whose registry key equals the data tag's "item" id; orElseThrow
         * throws when the item holder has no key.
         */
        private static boolean isItem(Object entry, CompoundTag data) {
            return entry instanceof LootItem loot && loot.item.unwrapKey().orElseThrow().location().equals(id(data, "item"));
        }

        private static ResourceLocation id(CompoundTag data, String key) {
            return ResourceLocation.parse(data.getString(key));
        }

        @SubscribeEvent
        public void poolSelector(CustomPoolSelectorEvent event) {
            // A pool matches when any of its entries is the named item.
            if (event.getId().equals("injb:has_item")) event.setResult(event.getPool().entries.stream().anyMatch(e -> isItem(e, event.getData())));
        }

        @SubscribeEvent
        public void poolOp(PoolCustomOpEvent event) {
            // Replaces the pool's rolls with the constant taken from the data tag's "rolls" int.
            if (event.getId().equals("injb:set_rolls")) event.getPool().setRolls(ConstantValue.exactly(event.getData().getInt("rolls")));
        }

        @SubscribeEvent
        public void entrySelector(CustomEntrySelectorEvent event) {
            if (event.getId().equals("injb:is_item")) event.setResult(isItem(event.getEntry(), event.getData()));
        }

        @SubscribeEvent
        public void entryOp(EntryCustomOpEvent event) {
            if (event.getId().equals("injb:swap")) {
                // Overwrites, in the event's entries list at the event's index, the selected entry
                // with a plain entry for the named item.
                event.getEntries().set(event.getIndex(), LootItem.lootTableItem(BuiltInRegistries.ITEM.get(id(event.getData(), "item"))).build());
            }
        }

        @SubscribeEvent
        public void functionSelector(CustomFunctionSelectorEvent event) {
            if (event.getId().equals("injb:type_is")) {
                // Compares the function type's registry key with the data tag's "type".
                event.setResult(id(event.getData(), "type").equals(BuiltInRegistries.LOOT_FUNCTION_TYPE.getKey(event.getFunction().getType())));
            }
        }

        @SubscribeEvent
        public void conditionSelector(CustomConditionSelectorEvent event) {
            if (event.getId().equals("injb:type_is")) {
                // The same id as the function selector, without any clash, because each handler
                // listens to a different event class.
                event.setResult(id(event.getData(), "type").equals(BuiltInRegistries.LOOT_CONDITION_TYPE.getKey(event.getCondition().getType())));
            }
        }
    }
}
