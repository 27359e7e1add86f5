/*
 * Runs the KubeJS plugin with Java lambdas in place of server scripts. Handlers on every
 * ArcanumLibEvents event answer the custom selectors and operators named by the plugins pack's
 * injector files. One handler registers an injector built only from the bound helper classes. The
 * server starts once, after all handlers are attached, and every handler is cleared at the end.
 * The tests compare loot simulations and JSON-encoded tables, and check what the type wrappers
 * convert strings, stacks, helper results and maps into.
 */
package com.fendevio.arcanumlib.kubejs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendevio.arcanumlib.TestServer;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.event.*;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.PoolOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.TableOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.TableSelector;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugins;
import dev.latvian.mods.kubejs.script.ScriptType;
import dev.latvian.mods.kubejs.script.TypeWrapperRegistry;
import dev.latvian.mods.rhino.Context;

import host.Main;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Server scripts (Java lambdas) on the ArcanumLibEvents handlers, the bound helpers and the type wrappers. */
class ArcanumLibKubeJSPluginTest {
    /**
     * Every handler name that start listens on. stop clears exactly these, so a handler added in
     * start has to be listed here to be cleared.
     */
    private static final List<String> HANDLERS = List.of("customTableSelector", "tableCustom", "customPoolSelector", "poolCustom",
            "customConditionSelector", "customEntrySelector", "customFunctionSelector", "entryCustom", "lootInjectorApply", "registerLootInjector");
    private static MinecraftServer server;

    /**
     * Handlers are looked up by name under the ArcanumLibEvents group, as scripts address them.
     */
    static EventHandler on(String name) {
        return KubeJSPlugins.events().get("ArcanumLibEvents." + name);
    }

    /** A script's Binding.method(args): the bound class's static method of that name taking those arguments. */
    static Object js(String binding, String method, Object... args) throws ReflectiveOperationException {
        // Tries each public method of the bound class with the right name and number of arguments.
        // An argument type mismatch throws IllegalArgumentException and moves on to the next
        // overload. An exception thrown inside the method arrives as InvocationTargetException and
        // propagates.
        for (Method m : ((Class<?>) KubeJSPlugins.bindings(ScriptType.SERVER).get(binding)).getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(null, args);
                } catch (IllegalArgumentException wrongOverload) {
                    // next overload
                }
            }
        }
        // Reached when no overload accepted the arguments.
        throw new NoSuchMethodException(binding + "." + method);
    }

    @BeforeAll
    static void start() {
        // Mods load first so KubeJSPlugins has its handlers. The server starts only at the end of
        // this method, after every listener is attached.
        Main.loadMods(null, Set.of());
        // Gives true or false only for plugtest_table, by comparing the table id with
        // plugtest:<path> from the data; null leaves other ids alone.
        on("customTableSelector").listen((CustomTableSelectorKubeEvent e) -> e.getId().equals("plugtest_table")
                ? e.getTableId().toString().equals("plugtest:" + e.getData().getString("path")) : null);
        on("tableCustom").listen((TableCustomKubeEvent e) -> {
            if (e.getId().equals("plugtest_add_pool")) {
                // Appends a pool with a single entry: the item named in the data.
                e.getTable().pools.add(LootPool.lootPool()
                        .add(LootItem.lootTableItem(BuiltInRegistries.ITEM.get(ResourceLocation.parse(e.getData().getString("item"))))).build());
            }
            return null;
        });
        on("customPoolSelector").listen((CustomPoolSelectorKubeEvent e) -> {
            // Selects only the table's first pool.
            if (e.getId().equals("plugtest_pool")) e.setResult(e.getIndex() == 0);
            return null;
        });
        on("poolCustom").listen((PoolCustomKubeEvent e) -> {
            // Replaces the pool's rolls with the constant from the data; the JSON check below
            // expects "rolls":2.
            if (e.getId().equals("plugtest_rolls")) e.getPool().setRolls(ConstantValue.exactly(e.getData().getInt("rolls")));
            return null;
        });
        // Together with the set_count matcher below, these answers let the pack's operators pick
        // out the random_chance condition and set_count function that the JSON check finds
        // removed.
        on("customConditionSelector").listen((CustomConditionSelectorKubeEvent e) ->
                e.getId().equals("plugtest_cond") ? e.getCondition() instanceof LootItemRandomChanceCondition : null);
        on("customEntrySelector").listen((CustomEntrySelectorKubeEvent e) ->
                e.getId().equals("plugtest_emerald") ? e.getEntry() instanceof LootItem item && item.item.value() == Items.EMERALD : null);
        on("customFunctionSelector").listen((CustomFunctionSelectorKubeEvent e) ->
                e.getId().equals("plugtest_set_count") ? e.getFunction() instanceof SetItemCountFunction : null);
        on("entryCustom").listen((EntryCustomKubeEvent e) -> {
            // Puts an iron ingot item in place of the entry at the given index; the JSON check
            // expects iron_ingot and no diamond.
            if (e.getId().equals("plugtest_to_iron")) e.getEntries().set(e.getIndex(), LootItem.lootTableItem(Items.IRON_INGOT).build());
            return null;
        });
        on("lootInjectorApply").listen((LootInjectorApplyKubeEvent e) -> {
            // Cancelling keeps the injector plugtest:skipped from being applied.
            if (e.getInjectorId().toString().equals("plugtest:skipped")) e.cancel();
            return null;
        });
        // the file twin.json, built from the bound helpers for plugtest:script
        on("registerLootInjector").listen((RegisterLootInjectorKubeEvent e) -> {
            // Acts only on the registration pass for the data pack file plugtest:twin, so the
            // scripted injector is registered once, alongside that file.
            if (!e.isDataPack(ResourceLocation.parse("plugtest:twin"))) return null;
            try {
                TypeWrapperRegistry wrappers = KubeJSPlugins.typeWrappers();
                // The bone entry gets weight 2 and a constant count of 3; call wraps the checked
                // exception so it can run inside the lambda.
                Consumer<LootPoolSingletonContainer.Builder<?>> bone = b -> b.setWeight(2).apply((LootItemFunction.Builder) call("LootFunctionHelper", "setCount",
                        call("NumberProviderHelper", "constant", 3f)));
                // The helper's condition passes through the type wrapper, as a script's value
                // would, before going into the list.
                Object chance = wrappers.wrap(KubeJSPlugins.context(), js("LootConditionHelper", "randomChance", ConstantValue.exactly(0.5f)), LootItemCondition.class);
                // Selects plugtest:script by id and, on pool 0, adds the bone entry and a 0.5
                // random chance condition. These should be the same changes the file gives
                // plugtest:file, which the test below compares.
                e.register(ResourceLocation.parse("plugtest:script"), (TableSelector) js("TableSelectorHelper", "byId", ResourceLocation.parse("plugtest:script")),
                        List.of((TableOperator) js("TableOperatorHelper", "modifyPool", js("PoolSelectorHelper", "byIndex", 0), List.of(
                                (PoolOperator) js("PoolOperatorHelper", "addEntry", js("LootEntryHelper", "item", Items.BONE, bone)),
                                (PoolOperator) js("PoolOperatorHelper", "addCondition", List.of(chance))))));
            } catch (ReflectiveOperationException x) {
                // Reflection failures escape the lambda unchecked, so a missing helper fails the
                // start.
                throw new IllegalStateException(x);
            }
            return null;
        });
        server = TestServer.start("plugins");
    }

    /**
     * Unchecked form of js for lambdas that cannot throw checked exceptions.
     */
    private static Object call(String binding, String method, Object... args) {
        try {
            return js(binding, method, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @AfterAll
    static void stop() {
        // Handlers are cleared before the server stops, so these lambdas do not outlive this class
        // in the JVM.
        HANDLERS.forEach(name -> on(name).clear());
        Main.stop(server);
    }

    private static JsonElement json(String table) {
        // Gets the table through the ArcanumLib binding and encodes it with registry ops, so two
        // tables can be compared as JSON.
        LootTable lootTable = (LootTable) call("ArcanumLib", "lootTable", table);
        return LootTable.DIRECT_CODEC.encodeStart(RegistryOps.create(JsonOps.INSTANCE, server.registryAccess()), lootTable).getOrThrow();
    }

    @Test
    void scriptsAnswerTheInjectorFilesCustomSelectorsAndOps() {
        String simulation = Main.run(server, "arcanumlib loot_simulation plugtest:custom 100");
        // Gold Ingot must appear in every one of the 100 rolls at 100.00%, and Stone must not
        // appear at all.
        assertTrue(simulation.lines().anyMatch(line -> line.matches("Gold Ingot +100 .* 100\\.00%")), simulation);
        assertFalse(simulation.contains("Stone"), simulation);
        // Only the first pool is inspected, as the selector index 0 limits the custom changes to
        // it.
        String pool = json("plugtest:custom").getAsJsonObject().getAsJsonArray("pools").get(0).toString();
        // Constant rolls of 2, with no random_chance condition and no set_count function left.
        assertTrue(pool.contains("\"rolls\":2") && !pool.contains("random_chance") && !pool.contains("set_count"), pool);
        // Iron ingot must come before emerald, and no diamond may remain after the swap.
        assertTrue(pool.matches(".*iron_ingot.*emerald.*") && !pool.contains("diamond"), pool);
        List<?> ids = (List<?>) call("ArcanumLib", "lootTableIds");
        // lootTableIds must include plugtest:custom and already be in sorted string order.
        assertTrue(ids.contains("plugtest:custom") && ids.equals(ids.stream().map(String::valueOf).sorted().toList()), ids.toString());
    }

    @Test
    void helperBuiltInjectorChangesATableAsTheSameFileDoes() {
        // The script-built injector and the JSON file must produce identical encoded tables. The
        // bone check keeps this from passing when neither injector applied.
        assertEquals(json("plugtest:file"), json("plugtest:script"));
        assertTrue(json("plugtest:script").toString().contains("bone"));
    }

    @Test
    void typeWrappers() throws ReflectiveOperationException {
        TypeWrapperRegistry wrappers = KubeJSPlugins.typeWrappers();
        Context cx = KubeJSPlugins.context();
        // MiscWrappersNumberProviderMixin: an existing provider passes unchanged
        NumberProvider provider = UniformGenerator.between(1, 3);
        // An existing provider must come back as the same object, not a copy.
        assertSame(provider, wrappers.wrap(cx, provider, NumberProvider.class));
        // A string id becomes a LootItem of that item. An ItemStack becomes a LootItem of its item
        // with no functions, so its count of 5 is not carried over.
        LootPoolEntryContainer fromId = wrappers.wrap(cx, "minecraft:diamond", LootPoolEntryContainer.class);
        LootItem fromStack = (LootItem) wrappers.wrap(cx, new ItemStack(Items.EMERALD, 5), LootPoolEntryContainer.class);
        assertEquals(Items.DIAMOND, ((LootItem) fromId).item.value());
        assertEquals(Items.EMERALD, fromStack.item.value());
        assertTrue(fromStack.functions.isEmpty());
        assertTrue(wrappers.wrap(cx, js("LootConditionHelper", "randomChance", provider), LootItemCondition.class) instanceof LootItemRandomChanceCondition);
        assertTrue(wrappers.wrap(cx, js("LootFunctionHelper", "setCount", provider), LootItemFunction.class) instanceof SetItemCountFunction);
        // A map with a type and an id decodes as the by-id selector; an unknown type throws
        // instead of returning a default.
        assertEquals(new TableSelector.ById(ResourceLocation.parse("plugtest:file")),
                wrappers.wrap(cx, Map.of("type", "arcanumlib:id", "id", "plugtest:file"), TableSelector.class));
        assertThrows(RuntimeException.class, () -> wrappers.wrap(cx, Map.of("type", "arcanumlib:no_such"), TableSelector.class));
    }
}
