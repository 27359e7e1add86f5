/*
 * Checks the selector rules against a test server that is started once for the class. Each case
 * writes a loot pool, function or condition and a selector as shorthand JSON, decodes both through
 * the server's registry-aware codecs, and asserts what the selector's test returns. The weight
 * test builds a pool holding a group entry to check summed weights and shares. The match test runs
 * one decoded set_count function, and then its first condition, against non-strict and strict
 * patterns.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.selector;

import com.fendevio.arcanumlib.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import host.Main;

import net.minecraft.resources.RegistryOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Rules the pool, entry, function and condition selectors rest on (JSON with ' for ", @x for arcanumlib:x, ~x for minecraft:x). */
class SelectorRulesTest {
    /**
     * Set in start before any test runs, and read by decode and by every selector call, which need
     * the running server's registries.
     */
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestServer.start("basic");
    }

    @AfterAll
    static void stop() {
        Main.stop(server);
    }

    private static <T> T decode(Codec<T> codec, String json) {
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, server.registryAccess());
        // Every ' becomes a double quote, and every @ and ~ becomes a namespace prefix, anywhere
        // in the string, so none of these characters can appear as literal text in a case;
        // getOrThrow makes a snippet that fails to decode fail the test.
        return codec.parse(ops, JsonParser.parseString(json.replace("'", "\"").replace("@", "arcanumlib:").replace("~", "minecraft:"))).getOrThrow();
    }

    private static LootPool pool(String entries) {
        return decode(LootPool.CODEC, "{'rolls':1,'entries':[" + entries + "]}");
    }

    private static String item(String name, int weight) {
        return "{'type':'~item','name':'~" + name + "','weight':" + weight + "}";
    }

    private static boolean entry(String selector, LootPool pool, int index) {
        // The caller's text is spliced after the type prefix and must close the id's quote itself:
        // weight_in_range','min':3,'max':3 becomes
        // {"type":"arcanumlib:weight_in_range","min":3,"max":3}.
        return decode(EntrySelector.CODEC, "{'type':'@" + selector + "}").test(index, pool.entries.get(index), pool, server.registryAccess());
    }

    private static boolean pool(String selector, LootPool pool) {
        // The pool is always tested as index 0.
        return decode(PoolSelector.CODEC, "{'type':'@" + selector + "}").test(0, pool, server.registryAccess());
    }

    @Test
    void weightsSumCompositeChildrenAndSharesAreFloatFractions() {
        LootPool pool = pool(item("stone", 1) + ",{'type':'~group','children':[" + item("dirt", 2) + "," + item("cod", 1) + "]}");
        // The total counts the group's children: stone 1 + dirt 2 + cod 1 = 4, so the max of 3
        // below fails.
        assertTrue(pool("total_weight','min':4,'max':4", pool));
        assertFalse(pool("total_weight','max':3", pool));
        // Entry 1 is the group, whose weight is the sum of its children, 2 + 1 = 3.
        assertTrue(entry("weight_in_range','min':3,'max':3", pool, 1));
        // Stone's share is 1 of the total 4; the group's share on the next line is 3 of 4.
        assertTrue(entry("weight_share','min':0.25,'max':0.25", pool, 0));
        assertTrue(entry("weight_share','min':0.75,'max':0.75", pool, 1));
        // a child's share is taken of the pool it sits in
        assertTrue(entry("has_child','entrySelector':{'type':'@weight_share','min':0.5,'max':0.5}", pool, 1));
        // 1 of 10 is the float 0.1 that the bound decodes to
        assertTrue(entry("weight_share','min':0.1,'max':0.1", pool(item("stone", 1) + "," + item("dirt", 9)), 0));
    }

    @Test
    void strictMatchNeedsTheWholeEncodingSubsetOnlyThePattern() {
        LootItemFunction function = decode(LootItemFunctions.ROOT_CODEC, "{'function':'~set_count','count':6,"
                + "'conditions':[{'condition':'~random_chance','chance':0.5},{'condition':'~killed_by_player'}]}");
        // Each case holds the selector's fields after its type and the expected result as text.
        // Per these cases, a non-strict pattern's fields need only appear in the function, while a
        // strict pattern with only the id and count fails and the one that also lists both
        // conditions passes. A pattern without the function id fails.
        String[][] cases = {
                {"'function':{'function':'~set_count'}", "true"},
                {"'function':{'function':'~set_count','count':7}", "false"},
                // an array element matches any element that contains it
                {"'function':{'function':'~set_count','conditions':[{'condition':'~random_chance'}]}", "true"},
                {"'function':{'count':6}", "false"},
                {"'strict':true,'function':{'function':'~set_count','count':6}", "false"},
                {"'strict':true,'function':{'function':'~set_count','count':6,'conditions':[{'condition':'~random_chance',"
                        + "'chance':0.5},{'condition':'~killed_by_player'}]}", "true"},
        };
        for (String[] c : cases) {
            FunctionSelector match = decode(FunctionSelector.CODEC, "{'type':'@match'," + c[0] + "}");
            // c[0] is the assertion message, so a failure names its case.
            assertEquals(Boolean.parseBoolean(c[1]), match.test(0, function, server.registryAccess()), c[0]);
        }
        // The cast reaches the function's conditions, and the first one is random_chance, in the
        // order the JSON lists them.
        var condition = ((LootItemConditionalFunction) function).predicates.getFirst();
        // Same rules for a condition: a strict pattern must also carry chance 0.5, and a pattern
        // without the condition id fails.
        String[][] conditionCases = {
                {"'condition':{'condition':'~random_chance'}", "true"},
                {"'strict':true,'condition':{'condition':'~random_chance'}", "false"},
                {"'strict':true,'condition':{'condition':'~random_chance','chance':0.5}", "true"},
                {"'condition':{'chance':0.5}", "false"},
        };
        for (String[] c : conditionCases) {
            ConditionSelector match = decode(ConditionSelector.CODEC, "{'type':'@match'," + c[0] + "}");
            assertEquals(Boolean.parseBoolean(c[1]), match.test(0, condition, server.registryAccess()), c[0]);
        }
    }
}
