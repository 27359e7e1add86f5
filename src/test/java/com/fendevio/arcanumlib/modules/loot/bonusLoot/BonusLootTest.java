/*
 * Checks the bonus_loot attribute: a player with 1.5 bonus loot has bonus:<path> tables rolled
 * 1000 times, and the average stone count shows whether extra rolls happened. Two static
 * listeners, switched by the shared mode field, deny the check event, cancel the modify event or
 * halve its ratio, each only for tables in the bonus namespace. One level and player are set up
 * once for both tests.
 */
package com.fendevio.arcanumlib.modules.loot.bonusLoot;

import com.fendevio.arcanumlib.TestServer;
import com.fendevio.arcanumlib.modules.attribute.ArcanumAttributes;
import com.fendevio.arcanumlib.modules.loot.bonusLoot.event.BonusLootCheckEvent;
import com.fendevio.arcanumlib.modules.loot.bonusLoot.event.ModifyBonusLootEvent;

import host.Main;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A player's bonus_loot re-rolls tables under the configured prefixes; the two events steer it. */
class BonusLootTest {
    private static final int ROLLS = 1000;
    // what the listeners below do to this pack's tables: "", "deny", "cancel" or "half"
    private static String mode = "";
    private static MinecraftServer server;
    private static ServerLevel level;
    private static ServerPlayer player;

    static {
        NeoForge.EVENT_BUS.addListener(BonusLootCheckEvent.class, event -> {
            // Only tables in the bonus namespace are touched, so loot rolled elsewhere on the bus
            // is unaffected.
            if (mine(event.getLootTableId()) && mode.equals("deny")) event.deny();
        });
        NeoForge.EVENT_BUS.addListener(ModifyBonusLootEvent.class, event -> {
            if (mine(event.getLootTableId()) && mode.equals("cancel")) event.setCanceled(true);
            if (mine(event.getLootTableId()) && mode.equals("half")) event.setRatio(0.5F);
        });
    }

    private static boolean mine(ResourceLocation id) {
        return id.getNamespace().equals("bonus");
    }

    @BeforeAll
    static void start() {
        server = TestServer.start("bonusloot");
        level = server.overworld();
        player = new ServerPlayer(level);
        level.addFreshEntity(player);
        // 1.5 bonus loot on the player, who is read both as a killer and as a chest context's
        // entity.
        player.getAttribute(ArcanumAttributes.BONUS_LOOT).setBaseValue(1.5);
    }

    @AfterAll
    static void stop() {
        // The listeners stay on the bus after this class; clearing mode makes them do nothing.
        mode = "";
        Main.stop(server);
    }

    @Test
    void bonusLootRerollsTablesOfThePrefixes() {
        // the killer's bonus, not the killed cow's; in a chest the player is the context's entity
        assertEquals(2.5, perRoll("entities/probe", true), 0.1);
        // The 1.0 results in the other test show each probe roll gives one stone, so 2.5 is that
        // stone plus 1.5 extra on average.
        assertEquals(2.5, perRoll("chests/probe", false), 0.1);
    }

    @Test
    void prefixMissDenyCancelAndFractionalRatio() {
        // misc/ is not under a configured prefix, so every roll gives exactly one stone.
        assertEquals(1.0, perRoll("misc/probe", true), 1e-9);
        mode = "deny";
        assertEquals(1.0, perRoll("entities/probe", true), 1e-9);
        mode = "cancel";
        assertEquals(1.0, perRoll("entities/probe", true), 1e-9);
        mode = "half";
        assertEquals(1.5, perRoll("chests/probe", false), 0.1);
        // Reset so a test that runs afterwards sees the listeners idle.
        mode = "";
    }

    // stones per roll of bonus:<path>, rolled by the game's LootTable.getRandomItems
    private static double perRoll(String path, boolean killed) {
        LootParams.Builder builder = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO);
        // A kill names a cow as this entity and the player as attacker and damage source, so the
        // bonus has to come from the attacker.
        if (killed) {
            Mob cow = EntityType.COW.create(level);
            builder.withParameter(LootContextParams.THIS_ENTITY, cow)
                    .withParameter(LootContextParams.ATTACKING_ENTITY, player)
                    .withParameter(LootContextParams.DAMAGE_SOURCE, level.damageSources().playerAttack(player));
        } else {
            builder.withParameter(LootContextParams.THIS_ENTITY, player);
        }
        LootParams params = builder.create(killed ? LootContextParamSets.ENTITY : LootContextParamSets.CHEST);
        var table = server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath("bonus", path)));
        int stones = 0;
        for (int i = 0; i < ROLLS; i++) {
            stones += table.getRandomItems(params).stream().mapToInt(ItemStack::getCount).sum();
        }
        // Average stone count per roll over ROLLS rolls.
        return stones / (double) ROLLS;
    }
}
