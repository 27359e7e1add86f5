/*
 * Starts one game server with the lootmod pack for the whole class and checks two loot entry
 * kinds. The all_of entry is measured through the per-roll averages of the loot_simulation
 * command. The summon_mob entry is rolled directly through the game's LootTable, with a player as
 * the entity opening the chest. The static server is created in start before any test runs and is
 * stopped in stop after all of them.
 */
package com.fendevio.arcanumlib.modules.loot.lootEntry;

import com.fendevio.arcanumlib.TestServer;
import com.fendevio.arcanumlib.modules.holder.EntityHolderItem;
import com.fendevio.arcanumlib.modules.holder.EntityHolderPayload;

import host.Main;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The all_of and summon_mob entries in tables of a data pack. */
class LootEntriesTest {
    /**
     * Shared by both tests; it is assigned in start and shut down in stop.
     */
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestServer.start("lootmod");
    }

    @AfterAll
    static void stop() {
        Main.stop(server);
    }

    @Test
    void allOfDropsEveryPassingChildTogetherThroughItsOwnFunctions() {
        // Simulates 100 rolls of the table. The report text goes to perRoll and is also each
        // assertion's message, so a mismatch prints the whole report.
        String out = Main.run(server, "arcanumlib loot_simulation lootmod:chests/all_of 100");
        // The 1e-9 tolerance demands an exact average, so 1.0 means one diamond on every roll.
        assertEquals(1.0, TestServer.perRoll(out, "Diamond"), 1e-9, out);
        assertEquals(2.0, TestServer.perRoll(out, "Emerald"), 1e-9, out);
        // Zero means no stone appeared in any of the 100 rolls.
        assertEquals(0.0, TestServer.perRoll(out, "Stone"), 1e-9, out);
        // the all_of entry's set_count reaches each child's item
        assertEquals(3.0, TestServer.perRoll(out, "Iron Ingot"), 1e-9, out);
        // Iron and gold both read 3.0, the same count, which shows that one set_count on the
        // all_of entry reached two different children.
        assertEquals(3.0, TestServer.perRoll(out, "Gold Ingot"), 1e-9, out);
    }

    @Test
    void summonMobDropsOneMarkerWithMobRolledCountAndNbt() throws Exception {
        // A real player is added to the overworld so that it can serve as THIS_ENTITY in the chest
        // context.
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        // a player opens a chest holding this table
        LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
                .withParameter(LootContextParams.THIS_ENTITY, player).create(LootContextParamSets.CHEST);
        // Fetches the table as loaded from the pack, keyed by its id in the LOOT_TABLE registry.
        LootTable table = server.reloadableRegistries().getLootTable(
                ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse("lootmod:chests/summon_mob")));
        // Collects the distinct rolled mob counts across all rolls.
        Set<Integer> counts = new HashSet<>();
        // 300 rolls give every possible count many chances to appear before the set is compared.
        for (int i = 0; i < 300; i++) {
            List<ItemStack> drops = table.getRandomItems(params);
            // Each roll must yield exactly one stack, the holder item.
            assertEquals(1, drops.size());
            // Reads the stored mob type, NBT and count back from the dropped stack.
            EntityHolderPayload payload = EntityHolderItem.payloadOf(drops.getFirst());
            assertEquals(EntityType.ZOMBIE, payload.entity());
            // The NBT must equal the parsed compound exactly, so any extra tag would fail the
            // check.
            assertEquals(TagParser.parseTag("{CustomName:\"Bob\"}"), payload.nbt());
            counts.add(payload.count());
        }
        // Set equality requires each of 1, 2 and 3 to appear, and no other count.
        assertEquals(Set.of(1, 2, 3), counts);
    }
}
