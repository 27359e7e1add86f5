/*
 * Tests the order in which the KubeJS bridge lets answers win for the custom table selector and
 * the bonus loot events. A static block loads the mods once and adds plain NeoForge listeners that
 * act as another mod's. One sets the selector result from the data's "earlier" flag. The other
 * doubles the bonus ratio while mode is "doubled". Each test adds Java lambdas as script handlers,
 * drives the event through a selector or a real loot roll, and clears its handlers in finally.
 */
package com.fendevio.arcanumlib.kubejs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fendevio.arcanumlib.TestServer;
import com.fendevio.arcanumlib.kubejs.modules.bonusLoot.BonusLootCheckKubeEvent;
import com.fendevio.arcanumlib.kubejs.modules.bonusLoot.ModifyBonusLootKubeEvent;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.event.CustomTableSelectorKubeEvent;
import com.fendevio.arcanumlib.modules.attribute.ArcanumAttributes;
import com.fendevio.arcanumlib.modules.loot.bonusLoot.event.ModifyBonusLootEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomTableSelectorEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.TableSelector;

import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugins;

import host.Main;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** The bridge's precedence: a script's true/false over the wrapper's result over what earlier listeners decided. */
class ArcanumLibKubeJSEventBridgeTest {
    static {
        // Loading the mods in the static initializer makes the event bus and KubeJS handlers
        // available before any listener below is added.
        Main.loadMods(null, Set.of());
        // another mod's listener, before the scripts (the bridge listens at LOWEST)
        NeoForge.EVENT_BUS.addListener((CustomTableSelectorEvent event) -> {
            // Only the plugtest_precedence id is answered, so other custom selectors keep their
            // own results.
            if (event.getId().equals("plugtest_precedence")) event.setResult(event.getData().getBoolean("earlier"));
        });
        NeoForge.EVENT_BUS.addListener((ModifyBonusLootEvent event) -> {
            // Reads the static mode field, so this listener changes the ratio only while a test
            // has set mode to "doubled".
            if (ArcanumLibKubeJSEventBridgeTest.mode.equals("doubled")) event.setRatio(event.getRatio() * 2);
        });
    }

    /**
     * Builds a Custom selector whose data holds the script's case name and the earlier listener's
     * answer, then tests it against the empty table.
     */
    private static boolean select(String script, boolean earlier) {
        CompoundTag data = new CompoundTag();
        data.putString("script", script);
        data.putBoolean("earlier", earlier);
        return new TableSelector.Custom("plugtest_precedence", Optional.of(data)).test(ResourceLocation.parse("plugtest:any"), LootTable.EMPTY, null);
    }

    @Test
    void selectorScriptResultOverWrapperResultOverEarlierListeners() {
        var handler = KubeJSPlugins.events().get("ArcanumLibEvents.customTableSelector");
        // The lambda's yielded value is the script's return: true or false overrides everything,
        // while null leaves the result from setResult or the earlier listener.
        handler.listen((CustomTableSelectorKubeEvent event) -> switch (event.getData().getString("script")) {
            case "wrapper true, returns false" -> {
                event.setResult(true);
                yield false;
            }
            case "wrapper true" -> {
                event.setResult(true);
                yield null;
            }
            case "returns true" -> true;
            default -> null;
        });
        try {
            // Traced: the returned false beats both the wrapper's true and the earlier true. The
            // wrapper's true beats the earlier false. A returned true beats the earlier false.
            // With no opinion, the earlier listener's value passes through either way.
            assertEquals(false, select("wrapper true, returns false", true));
            assertEquals(true, select("wrapper true", false));
            assertEquals(true, select("returns true", false));
            assertEquals(true, select("no opinion", true));
            assertEquals(false, select("no opinion", false));
        } finally {
            handler.clear();
        }
    }

    /**
     * Static so the listener from the static block and the test lambdas share it; every test that
     * sets it resets it to empty in finally.
     */
    private static String mode = "";

    @Test
    void bonusLootScriptResultWinsAndCancelKeepsTheRatioOut() {
        EventHandler check = KubeJSPlugins.events().get("ArcanumLibEvents.bonusLootCheck");
        EventHandler modify = KubeJSPlugins.events().get("ArcanumLibEvents.modifyBonusLoot");
        check.listen((BonusLootCheckKubeEvent event) -> {
            // allow sets the wrapper's result, but the false returned on the next line overrides
            // it.
            if (mode.contains("allow, returns false")) event.allow();
            // null leaves the decision to the config and earlier listeners unless mode mentions a
            // return value.
            return mode.contains("returns") ? mode.contains("returns true") : null;
        });
        modify.listen((ModifyBonusLootKubeEvent event) -> {
            // Ratio 2 has whole part 2 and fraction 0, so exactly two extra rolls follow unless
            // the event is cancelled.
            event.setRatio(2.0F);
            if (mode.equals("cancel")) event.cancel();
            return null;
        });
        MinecraftServer server = TestServer.start("plugins");
        try {
            ServerPlayer player = new ServerPlayer(server.overworld());
            server.overworld().addFreshEntity(player);
            LootParams params = new LootParams.Builder(server.overworld()).withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
                    .withParameter(LootContextParams.THIS_ENTITY, player).create(LootContextParamSets.CHEST);
            // a player without bonus_loot: only the script's ratio 2 makes two extra rolls
            assertEquals(3, diamonds(server, "chests/bonus", params));
            mode = "cancel";
            // Cancelling drops the bonus despite the ratio of 2, leaving the base roll's single
            // diamond.
            assertEquals(1, diamonds(server, "chests/bonus", params));
            mode = "returns true";
            // A returned true turns the bonus on for misc/bonus as well, giving the base diamond
            // plus two.
            assertEquals(3, diamonds(server, "misc/bonus", params));
            mode = "allow, returns false";
            // The false return wins over allow, so only the base roll's diamond remains.
            assertEquals(1, diamonds(server, "chests/bonus", params));
        } finally {
            // Clearing mode and both handlers keeps these lambdas from acting in the other tests
            // of this class.
            mode = "";
            check.clear();
            modify.clear();
            Main.stop(server);
        }
    }

    /** Another mod doubles the ratio and a script only reads it: the doubled ratio stays (issue 21). */
    @Test
    void modifyBonusLootScriptStartsFromTheCurrentRatio() {
        EventHandler modify = KubeJSPlugins.events().get("ArcanumLibEvents.modifyBonusLoot");
        List<Float> read = new ArrayList<>();
        // Records the ratio each script call sees, without changing it.
        modify.listen((ModifyBonusLootKubeEvent event) -> {
            read.add(event.getRatio());
            return null;
        });
        MinecraftServer server = TestServer.start("plugins");
        try {
            ServerPlayer player = new ServerPlayer(server.overworld());
            server.overworld().addFreshEntity(player);
            // bonus_loot 1 becomes the starting ratio, which the earlier listener doubles before
            // the script reads it.
            player.getAttribute(ArcanumAttributes.BONUS_LOOT).setBaseValue(1);
            LootParams params = new LootParams.Builder(server.overworld()).withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
                    .withParameter(LootContextParams.THIS_ENTITY, player).create(LootContextParamSets.CHEST);
            mode = "doubled";
            assertEquals(3, diamonds(server, "chests/bonus", params)); // ratio 1 x 2: two extra rolls
            // A single read of 2.0: the script runs after the doubling and once per loot call. The
            // extra rolls run with the mixin's flag set, so they post no event of their own.
            assertEquals(List.of(2.0F), read);
        } finally {
            mode = "";
            modify.clear();
            Main.stop(server);
        }
    }

    /**
     * Sums the stack counts of one call on plugtest:<path>; the mixin's extra rolls write into the
     * same output, so they are included.
     */
    private static int diamonds(MinecraftServer server, String path, LootParams params) {
        return server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath("plugtest", path)))
                .getRandomItems(params).stream().mapToInt(stack -> stack.getCount()).sum();
    }
}
