/*
 * Checks the arcanumlib:chance_modifiers loot condition. One test rolls the lootmod:blocks/chance
 * table 4000 times under a mining context and compares each item's average count with the rate its
 * modifiers should give. The others build a ChanceModifierCondition directly and read
 * resolveChance on a kill or mining context. player(), mining() and kill() build those contexts,
 * and the level is set to hard difficulty once at start for the difficulty-based modifiers.
 */
package com.fendevio.arcanumlib.modules.loot.lootCondition;

import com.fendevio.arcanumlib.TestServer;
import com.fendevio.arcanumlib.modules.attribute.ArcanumAttributes;
import com.fendevio.arcanumlib.modules.loot.lootCondition.ChanceModifier.*;

import host.Main;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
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

/** arcanumlib:chance_modifiers with every modifier type, then the rules of the chain. */
class ChanceModifiersTest {
    private static MinecraftServer server;
    private static ServerLevel level;

    @BeforeAll
    static void start() {
        server = TestServer.start("lootmod");
        level = server.overworld();
        // Hard difficulty gives the emerald entry its 0.5 factor.
        level.setDifficulty(Difficulty.HARD);
    }

    @AfterAll
    static void stop() {
        Main.stop(server);
    }

    /**
     * Each player is added to the level with luck, FORTUNE and LOOTING set separately, so a test
     * can tell whose attribute a modifier read.
     */
    private static ServerPlayer player(double luck, double fortune, double looting) {
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        player.getAttribute(Attributes.LUCK).setBaseValue(luck);
        player.getAttribute(ArcanumAttributes.FORTUNE).setBaseValue(fortune);
        player.getAttribute(ArcanumAttributes.LOOTING).setBaseValue(looting);
        return player;
    }

    private static ItemStack pickaxe(ResourceKey<Enchantment> enchantment, int enchantmentLevel) {
        ItemStack tool = new ItemStack(Items.DIAMOND_PICKAXE);
        tool.enchant(level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(enchantment), enchantmentLevel);
        return tool;
    }

    /** What a block broken by the player passes to its loot table. */
    private static LootParams mining(Player player, ItemStack tool) {
        // THIS_ENTITY is optional, so passing a null player still builds a valid block context.
        return new LootParams.Builder(level).withParameter(LootContextParams.BLOCK_STATE, Blocks.STONE.defaultBlockState())
                .withParameter(LootContextParams.ORIGIN, Vec3.ZERO).withParameter(LootContextParams.TOOL, tool)
                .withOptionalParameter(LootContextParams.THIS_ENTITY, player).create(LootContextParamSets.BLOCK);
    }

    /** What an entity killed by the player (or by nobody) passes to its loot table. */
    private static LootContext kill(Entity victim, Player killer) {
        LootParams.Builder builder = new LootParams.Builder(level).withParameter(LootContextParams.THIS_ENTITY, victim)
                .withParameter(LootContextParams.ORIGIN, victim.position())
                .withParameter(LootContextParams.DAMAGE_SOURCE, killer == null ? level.damageSources().source(DamageTypes.GENERIC, null)
                        : level.damageSources().playerAttack(killer));
        // Attacker, direct attacker, last damage player and context luck are set only with a
        // killer; a null killer leaves a generic damage source and no luck.
        if (killer != null) {
            builder.withParameter(LootContextParams.ATTACKING_ENTITY, killer).withParameter(LootContextParams.DIRECT_ATTACKING_ENTITY, killer)
                    .withParameter(LootContextParams.LAST_DAMAGE_PLAYER, killer).withLuck((float) killer.getAttributeValue(Attributes.LUCK));
        }
        return new LootContext.Builder(builder.create(LootContextParamSets.ENTITY)).create(Optional.empty());
    }

    private static double resolve(LootContext context, double base, ChanceModifier... modifiers) {
        return new ChanceModifierCondition(base, List.of(modifiers)).resolveChance(context);
    }

    @Test
    void everyModifierTypeShapesTheDropRate() {
        var table = server.reloadableRegistries().getLootTable(
                ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse("lootmod:blocks/chance")));
        LootParams params = mining(player(2, 1, 0), pickaxe(Enchantments.FORTUNE, 2));
        Map<String, Double> rates = new HashMap<>();
        for (int i = 0; i < 4000; i++) {
            for (ItemStack stack : table.getRandomItems(params)) {
                // Each stack adds count / 4000, so the map ends up holding the average count per
                // roll.
                rates.merge(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath(), stack.getCount() / 4000.0, Double::sum);
            }
        }
        // diamond (0.2 + 0.1) * 2; emerald (1 - 0.2) * hard 0.5; gold Fortune II + fortune 1: 0.1 + 3 * 0.1;
        // iron the miner's luck 2: 0.1 + 2 * 0.1; bone: block drops carry no luck; leather: set 5, clamped; cod: fail branch
        Map<String, Double> expected = Map.of("diamond", 0.6, "emerald", 0.4, "gold_ingot", 0.4, "iron_ingot", 0.3,
                "bone", 0.2, "leather", 0.3, "cod", 0.35);
        // Items that never dropped count as 0.
        expected.forEach((item, rate) -> assertEquals(rate, rates.getOrDefault(item, 0.0), 0.05, item + " " + rates));
    }

    @Test
    void modifiersRunInOrderAndOnlyClampClamps() {
        LootContext context = kill(player(2, 0, 0), player(2, 0, 0));
        // (0.2 + 0.1) * 2 = 0.6, while the reversed order on the next line gives 0.2 * 2 + 0.1 =
        // 0.5.
        assertEquals(0.6, resolve(context, 0.2, Apply.add(0.1), Apply.multiply(2)), 1e-9);
        assertEquals(0.5, resolve(context, 0.2, Apply.multiply(2), Apply.add(0.1)), 1e-9);
        // 0.9 + 0.5 = 1.4 is replaced by 0.1, and the last step adds 0.1 to give 0.2.
        assertEquals(0.2, resolve(context, 0.9, Apply.add(0.5), SetChance.of(0.1), Apply.add(0.1)), 1e-9);
        // 0.2 * (1 + 2 * 0.5) = 0.4.
        assertEquals(0.4, resolve(context, 0.2, Luck.of(Operation.MULTIPLY, 0.5)), 1e-9); // the killer's luck 2
        // no clamp: values leave 0..1, and a roll then always / never passes
        assertEquals(1.5, resolve(context, 0.9, Apply.add(0.6)), 1e-9);
        // Invert gives 1 - 1.3 = -0.3, left unclamped.
        assertEquals(-0.3, resolve(context, 1.3, Invert.of()), 1e-9);
        for (int i = 0; i < 1000; i++) {
            // Repeated 1000 times so a random roll cannot hide a chance that should always or
            // never pass.
            assertTrue(new ChanceModifierCondition(1.5, List.of()).test(context));
            assertFalse(new ChanceModifierCondition(0.0, List.of()).test(context));
        }
        // A clamp to 0..1 pulls 1.5 down to 1.0, and on the next line pulls -0.3 up to 0.0.
        assertEquals(1.0, resolve(context, 0.9, Apply.add(0.6), Clamp.of(0, 1)), 1e-9);
        assertEquals(0.0, resolve(context, -0.3, Clamp.of(0, 1)), 1e-9);
        assertEquals(0.2, resolve(context, 0.5, Clamp.of(0.8, 0.2)), 1e-9); // min above max: max wins
        // a difficulty without a value is neutral for both operations (the level is hard)
        assertEquals(0.3, resolve(context, 0.3, new DifficultyFactor(Operation.ADD, Optional.empty(), Optional.of(1.0), Optional.empty(), Optional.empty()),
                new DifficultyFactor(Operation.MULTIPLY, Optional.empty(), Optional.of(3.0), Optional.empty(), Optional.empty())), 1e-9);
        // Only the second list is filled, and its SetChance turns 0.1 into 0.7.
        assertEquals(0.7, resolve(context, 0.1, new Predicate(List.of(), List.of(SetChance.of(0.7)), List.of())), 1e-9);
    }

    @Test
    void enchantmentLevelAddsTheAttackersElseThisEntitysAttribute() {
        // Adds the level times 1; below, a killer's looting 2.5 rounds to level 3 for 3.0, and a
        // victim's own 0.4 rounds to 0.
        ToolEnchantmentLevel looting = ToolEnchantmentLevel.of(Enchantments.LOOTING, Operation.ADD, 1);
        // a player killed by another: the killer's looting counts (2.5 rounds to 3), not the victim's
        assertEquals(3.0, resolve(kill(player(0, 0, 1), player(0, 0, 2.5)), 0, looting), 1e-9);
        // no killer: the victim's own looting; below 0.5 it adds nothing
        assertEquals(1.0, resolve(kill(player(0, 0, 1), null), 0, looting), 1e-9);
        assertEquals(0.0, resolve(kill(player(0, 0, 0.4), null), 0, looting), 1e-9);
        // only fortune and looting get an attribute; multiply scales by 1 + level * per_level
        LootContext mining = new LootContext.Builder(mining(player(0, 3, 3), pickaxe(Enchantments.SILK_TOUCH, 1))).create(Optional.empty());
        assertEquals(1.0, resolve(mining, 0, ToolEnchantmentLevel.of(Enchantments.SILK_TOUCH, Operation.ADD, 1)), 1e-9);
        // The tool has no Fortune, so the miner's fortune 3 is the level: 0.5 * (1 + 3 * 0.05) =
        // 0.575.
        assertEquals(0.575, resolve(mining, 0.5, ToolEnchantmentLevel.of(Enchantments.FORTUNE, Operation.MULTIPLY, 0.05)), 1e-9);
    }
}
