/*
 * Tests the library's attributes against a running server. It checks which entities carry which
 * attributes, the dealt and taken damage multipliers with their damage type exceptions, and the
 * all-attribute multiplier's scaling and undoing. It also checks Seeking's boost to rare spawn
 * entries and the server config written with defaults and read back. Each test starts its own
 * server, some with the "attributes" pack, and stops it in finally. Spawn checks call spawns,
 * which posts a server tick and then a LevelEvent.PotentialSpawns directly and returns the list as
 * the listeners left it.
 */
package com.fendevio.arcanumlib.modules.attribute;

import com.fendevio.arcanumlib.TestServer;

import host.Main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The attributes, their handlers and the config, with the game's part played on the stand-in. */
class AttributeJobsTest {
    /**
     * Creates a server player and adds it to the level, so spawn checks can find it near a
     * position.
     */
    private static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        return player;
    }

    /**
     * Sets the base value, so the attribute's modifiers still apply on top; the entity must carry
     * the attribute.
     */
    private static void set(LivingEntity entity, Holder<Attribute> attribute, double base) {
        entity.getAttribute(attribute).setBaseValue(base);
    }

    /** The game's spawn query at pos after a server tick: zombie weight `common` and cow weight 1 (group of 1 or 1-2). */
    private static List<SpawnerData> spawns(ServerLevel level, BlockPos pos, int common, int cowMax) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(level.getServer()));
        // Zombie first and cow second, so an entry added by Seeking shows up at index 2 and makes
        // the list size 3.
        List<SpawnerData> list = List.of(new SpawnerData(EntityType.ZOMBIE, common, 1, 1), new SpawnerData(EntityType.COW, 1, 1, cowMax));
        // Returns the event's list after every listener has run, with any boosted entry included.
        return NeoForge.EVENT_BUS.post(new LevelEvent.PotentialSpawns(level, pos, list)).getSpawnerDataList();
    }

    @Test
    void playersGetAllSevenOtherLivingTypesTheMultipliers() {
        MinecraftServer server = TestServer.start();
        try {
            ServerPlayer player = player(server.overworld());
            Mob zombie = EntityType.ZOMBIE.create(server.overworld());
            // The four loot attributes are checked to be present on the player and absent from the
            // zombie.
            for (var loot : List.of(ArcanumAttributes.SEEKING, ArcanumAttributes.FORTUNE, ArcanumAttributes.LOOTING, ArcanumAttributes.BONUS_LOOT)) {
                assertTrue(player.getAttributes().hasAttribute(loot), String.valueOf(loot));
                assertFalse(zombie.getAttributes().hasAttribute(loot), String.valueOf(loot));
            }
            // All three multipliers default to 1.0 on both the player and the zombie, so they
            // leave values unchanged until set.
            for (var multiplier : List.of(ArcanumAttributes.DAMAGE_MULTIPLIER, ArcanumAttributes.DAMAGE_TAKEN_MULTIPLIER, ArcanumAttributes.ALL_ATTRIBUTE_MULTIPLIER)) {
                assertEquals(1.0, player.getAttributeValue(multiplier), String.valueOf(multiplier));
                assertEquals(1.0, zombie.getAttributeValue(multiplier), String.valueOf(multiplier));
            }
        } finally {
            Main.stop(server);
        }
    }

    @Test
    void damageMultipliersAndDamageTypeTags() {
        MinecraftServer server = TestServer.start("attributes");
        try {
            ServerLevel level = server.overworld();
            ServerPlayer attacker = player(level);
            ServerPlayer target = player(level);
            set(attacker, ArcanumAttributes.DAMAGE_MULTIPLIER, 1.5);
            // Each case gives a damage type, an attacker or null, and the target's expected health
            // after 10 damage from a full 20.
            record Hit(net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> type, LivingEntity by, float expectedHealth) { }
            // With a living attacker holding multiplier 1.5, 10 damage becomes 15, which leaves 5.
            for (Hit hit : List.of(new Hit(DamageTypes.MOB_ATTACK, attacker, 5),  // 10 x 1.5
                    new Hit(DamageTypes.MOB_ATTACK, null, 10),                    // no living attacker
                    new Hit(DamageTypes.MAGIC, attacker, 10),                     // ignore_damage_multiplier
                    new Hit(DamageTypes.FALL, attacker, 10))) {                   // unmodifiable: setAmount does nothing
                // Restored every time round the loop, so each case starts from 20 health.
                target.setHealth(20);
                target.hurt(level.damageSources().source(hit.type(), hit.by()), 10);
                assertEquals(hit.expectedHealth(), target.getHealth(), 1e-6, hit.type().location().toString());
            }
            target.setHealth(20);
            set(target, ArcanumAttributes.DAMAGE_TAKEN_MULTIPLIER, 2);
            // The attacker's 1.5 is still set, but this source has no attacker, so only the taken
            // multiplier 2 applies: 3 becomes 6, and 20 minus 6 leaves 14.
            target.hurt(level.damageSources().source(DamageTypes.GENERIC, null), 3);
            assertEquals(14, target.getHealth(), 1e-6);
        } finally {
            Main.stop(server);
        }
    }

    @Test
    void allAttributeMultiplierScalesPositiveAttributesOutsideTheTag() {
        MinecraftServer server = TestServer.start("attributes");
        try {
            ServerPlayer player = player(server.overworld());
            set(player, Attributes.ATTACK_DAMAGE, 4);
            set(player, ArcanumAttributes.ALL_ATTRIBUTE_MULTIPLIER, 1.5);
            // Each positive attribute outside the tag is multiplied by 1.5: base max health 20
            // becomes 30, attack damage 4 becomes 6, and damage multiplier 1 becomes 1.5.
            assertEquals(30, player.getAttributeValue(Attributes.MAX_HEALTH), 1e-9);
            assertEquals(6, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
            assertEquals(1.5, player.getAttributeValue(ArcanumAttributes.DAMAGE_MULTIPLIER), 1e-9);
            // These four stay unchanged: movement speed because it is in the tag, fall damage
            // multiplier because it is NEGATIVE, damage taken multiplier, and the all-attribute
            // multiplier itself, which reads 1.5 rather than 2.25.
            assertEquals(0.1, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);           // in the tag
            assertEquals(1.0, player.getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER), 1e-9);   // NEGATIVE
            assertEquals(1.0, player.getAttributeValue(ArcanumAttributes.DAMAGE_TAKEN_MULTIPLIER), 1e-9);
            assertEquals(1.5, player.getAttributeValue(ArcanumAttributes.ALL_ATTRIBUTE_MULTIPLIER), 1e-9);
            set(player, ArcanumAttributes.ALL_ATTRIBUTE_MULTIPLIER, 2); // replaced, not stacked
            // 4 x 2 gives 8, not the stacked 4 x 1.5 x 2 = 12, so the earlier modifier was
            // replaced.
            assertEquals(8, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
            set(player, ArcanumAttributes.ALL_ATTRIBUTE_MULTIPLIER, 1);
            assertEquals(20, player.getAttributeValue(Attributes.MAX_HEALTH), 1e-9);
            // At multiplier 1 no modifier under ALL_ATTRIBUTE_MULTIPLIER_ID is left on attack
            // damage, so removeModifier finds nothing and returns false.
            assertFalse(player.getAttribute(Attributes.ATTACK_DAMAGE).removeModifier(AttributeEvents.ALL_ATTRIBUTE_MULTIPLIER_ID));
        } finally {
            Main.stop(server);
        }
    }

    /** A first change straight to 0 rescales like any other (issue 20). */
    @Test
    void firstChangeToZeroRescales() {
        MinecraftServer server = TestServer.start("attributes");
        try {
            Mob cow = EntityType.COW.create(server.overworld());
            set(cow, ArcanumAttributes.ALL_ATTRIBUTE_MULTIPLIER, 0);
            // Max health 10 x 0 is clamped to the attribute's minimum of 1, while the damage
            // multiplier can fall all the way to 0.
            assertEquals(1, cow.getAttributeValue(Attributes.MAX_HEALTH), 1e-9); // its minimum
            assertEquals(0, cow.getAttributeValue(ArcanumAttributes.DAMAGE_MULTIPLIER), 1e-9);
            set(cow, ArcanumAttributes.ALL_ATTRIBUTE_MULTIPLIER, 1);
            // Going back to 1 restores the cow's base max health of 10 and damage multiplier of 1.
            assertEquals(10, cow.getAttributeValue(Attributes.MAX_HEALTH), 1e-9);
            assertEquals(1, cow.getAttributeValue(ArcanumAttributes.DAMAGE_MULTIPLIER), 1e-9);
        } finally {
            Main.stop(server);
        }
    }

    @Test
    void seekingBoostsRareSpawnsOnlyNearAPlayerWithSeeking() {
        MinecraftServer server = TestServer.start();
        try {
            ServerLevel level = server.overworld();
            ServerPlayer player = player(level);
            // The player stands at the origin, so (10, 64, 10) counts as near and (200, 64, 0)
            // does not.
            player.setPos(0, 64, 0);
            set(player, ArcanumAttributes.SEEKING, 2);
            // The cow's share 1 of 101 is rare, so a third entry is added for it.
            List<SpawnerData> near = spawns(level, new BlockPos(10, 64, 10), 100, 1);
            assertEquals(3, near.size());
            assertEquals(EntityType.COW, near.get(2).type);
            assertEquals(2, near.get(2).getWeight().asInt()); // weight 1 x seeking 2
            // Far from any player with Seeking, no entry is added.
            assertEquals(2, spawns(level, new BlockPos(200, 64, 0), 100, 1).size());
            set(player, ArcanumAttributes.SEEKING, 0);
            // Seeking 0 adds nothing, even next to the player.
            assertEquals(2, spawns(level, new BlockPos(10, 64, 10), 100, 1).size());
        } finally {
            Main.stop(server);
        }
    }

    /** effectiveWeight rounds weight x average count half up; isRare is strictly below; a fractional extra rounds by chance. */
    @Test
    void rareShareRoundingAndFractionalBoost() {
        MinecraftServer server = TestServer.start();
        try {
            ServerLevel level = server.overworld();
            ServerPlayer player = player(level);
            set(player, ArcanumAttributes.SEEKING, 2);
            BlockPos pos = player.blockPosition();
            // cow: weight 1 x 1.5 = 2 after rounding; 2/(98+2) is exactly 0.02: not rare, 2/(99+2) is.
            assertEquals(2, spawns(level, pos, 98, 2).size());
            assertEquals(3, spawns(level, pos, 99, 2).size());
            set(player, ArcanumAttributes.SEEKING, 0.5);
            // At Seeking 0.5 the extra weight for a weight-1 cow is 0.5, which is rounded by
            // chance. About half of the 2000 queries should therefore add an entry, and each added
            // entry has weight 1.
            int boosted = 0;
            for (int i = 0; i < 2000; i++) {
                // Zombie weight 200 and a cow group of exactly 1 keep the cow's share, 1 of 201,
                // below the threshold in every query.
                List<SpawnerData> list = spawns(level, pos, 200, 1);
                if (list.size() == 3) {
                    boosted++;
                    assertEquals(1, list.get(2).getWeight().asInt());
                }
            }
            // The window 800 to 1200 is centred on the expected 1000 of 2000.
            assertTrue(boosted > 800 && boosted < 1200, "boosted " + boosted + " of 2000 at expected extra 0.5");
        } finally {
            Main.stop(server);
        }
    }

    @Test
    void serverConfigWrittenWithDefaultsAndReadBack() throws Exception {
        // A fresh game directory, so the config file does not exist yet and is written with its
        // defaults.
        Path game = Files.createTempDirectory("arcanumlib-attr");
        Path toml = game.resolve("serverconfig/arcanumlib/attribute.toml");
        // Starting and stopping once writes the default attribute.toml.
        Main.stop(Main.start(game, List.of()));
        String written = Files.readString(toml);
        for (String line : List.of("# Mob spawn settings", "[spawn]", "Set to 0 to disable the Seeking attribute entirely.",
                "# Range: 0.0 ~ 1.0", "rare_spawn_weight_threshold = 0.02", "[bonus_loot]", "bonus_loot_prefixes = [\"entities/\", \"chests/\"]")) {
            assertTrue(written.contains(line), line + " in\n" + written);
        }
        // Sets the threshold to 0.0 and replaces the "chests/" prefix with "gameplay/fishing",
        // then starts again so the edited values are read.
        Files.writeString(toml, written.replace("= 0.02", "= 0.0").replace("\"chests/\"", "\"gameplay/fishing\""));
        MinecraftServer server = Main.start(game, List.of());
        try {
            assertEquals(0.0, AttributeConfig.threshold());
            assertEquals(List.of("entities/", "gameplay/fishing"), AttributeConfig.bonusLootPrefixes());
            ServerPlayer player = player(server.overworld());
            set(player, ArcanumAttributes.SEEKING, 2);
            // Israre compares strictly below the threshold, so with a threshold of 0 no share can
            // count as rare and no entry is added.
            assertEquals(2, spawns(server.overworld(), player.blockPosition(), 100, 1).size()); // threshold 0: Seeking is off
        } finally {
            Main.stop(server);
        }
    }
}
