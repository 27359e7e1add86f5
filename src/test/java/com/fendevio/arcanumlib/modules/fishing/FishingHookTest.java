/*
 * Plays the part of another mod: a hook entity, a rod item and a bait item implementing
 * IFishingHook, IFishingRod and IFishBait, plus two bus listeners that hand this rod a bait stack
 * and set its hook's fish luck. cast() builds a hook, takes bait from LivingGetFishBaitEvent,
 * stores rod and bait in the FISHING_HOOK_DATA attachment and only then fires
 * ModifyFishingHookEvent. The tests read the results back through FishingHooks and the hook's
 * interface methods: loot tables and params, chained lure and hook rates, open-water checks and
 * bait consumption. One server on the "fishing" pack is shared, and most tests build a fresh
 * ServerLevel so their blocks stay apart.
 */
package com.fendevio.arcanumlib.modules.fishing;

import static org.junit.jupiter.api.Assertions.*;

import com.fendevio.arcanumlib.TestServer;
import com.fendevio.arcanumlib.modules.fishing.events.LivingGetFishBaitEvent;
import com.fendevio.arcanumlib.modules.fishing.events.ModifyFishingHookEvent;
import com.fendevio.arcanumlib.modules.fishing.fishMediaTypes.IFishMediaType;
import com.fendevio.arcanumlib.registry.ArcanumAttachments;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Another mod's hook, rod and bait (written here as that mod would) fishing through the API. */
class FishingHookTest {
    /**
     * Built with a null factory and used only as the type handed to Hook's constructor; hooks are
     * made with new, not through this type.
     */
    static final EntityType<Hook> HOOK = new EntityType<>(null, 0.25F, 0.25F);
    /**
     * Keys that only the rod and the bait write, so a test can see whether each loot-param hook
     * ran and in which order.
     */
    static final LootContextParam<String> ROD_MARK = new LootContextParam<>(ResourceLocation.fromNamespaceAndPath("fishtest", "rod"));
    static final LootContextParam<String> BAIT_MARK = new LootContextParam<>(ResourceLocation.fromNamespaceAndPath("fishtest", "bait"));
    static final Rod ROD = new Rod();
    static final Bait BAIT = new Bait();
    static MinecraftServer server;

    static {
        // registered once per JVM; they act only for this test's rod
        NeoForge.EVENT_BUS.addListener(LivingGetFishBaitEvent.class, e -> {
            // Replaces whatever bait came in with five of BAIT; cast() then stores this stack in
            // the hook's attachment.
            if (e.getRod().getItem() == ROD) e.setBait(new ItemStack(BAIT, 5));
        });
        NeoForge.EVENT_BUS.addListener(ModifyFishingHookEvent.class, e -> {
            if (e.getRod().getItem() == ROD) e.getHook().setFishLuck(2);
        });
    }

    /**
     * Minimal hook: it is always biting, retrieve reports 1, fish speed is ignored, and open water
     * is decided by the medium given at construction.
     */
    static class Hook extends Entity implements IFishingHook {
        final Entity owner;
        final IFishMediaType media;
        float luck;

        Hook(Level level, Entity owner, IFishMediaType media) {
            super(HOOK, level);
            this.owner = owner;
            this.media = media;
        }

        public Entity getOwner() { return owner; }
        public IFishMediaType getFishMediaType() { return media; }
        public void setFishSpeed(float speed) { }
        public float getFishSpeed() { return 0; }
        public void setFishLuck(float luck) { this.luck = luck; }
        public float getFishLuck() { return luck; }
        public boolean isBiting() { return true; }
        public boolean isOpenWaterFishing() { return media.calculateOpenWater(level(), this, blockPosition()); }
        public int retrieve(ItemStack stack) { return 1; }
    }

    static class Rod extends Item implements IFishingRod {
        Rod() { super(new Item.Properties()); }
        /**
         * Doubles the lure rate and triples the hook rate; the rate test shows these run after the
         * bait's additions.
         */
        public float getLureRate(IFishingHook h, Level l, ItemStack rod, BlockPos p, boolean rain, boolean sky, float rate) { return rate * 2; }
        public float getHookRate(IFishingHook h, Level l, ItemStack rod, BlockPos p, boolean rain, boolean sky, float rate) { return rate * 3; }
        public void modifyLootParams(LivingEntity o, IFishingHook h, ItemStack rod, Map<LootContextParam<?>, Object> params) {
            params.put(ROD_MARK, "rod");
        }
    }

    static class Bait extends Item implements IFishBait {
        Bait() { super(new Item.Properties()); }
        /**
         * Adds a fixed 0.1 to the lure rate and 0.5 to the hook rate, whatever the conditions.
         */
        public float getLureRate(IFishingHook h, Level l, ItemStack bait, BlockPos p, boolean rain, boolean sky, float rate) { return rate + 0.1F; }
        public float getHookRate(IFishingHook h, Level l, ItemStack bait, BlockPos p, boolean rain, boolean sky, float rate) { return rate + 0.5F; }
        public void modifyLootParams(LivingEntity o, IFishingHook h, ItemStack bait, Map<LootContextParam<?>, Object> params) {
            // Reads the rod's mark, so the expected "bait after rod" proves the rod's
            // modifyLootParams ran first; run the other way round it would read "bait after null".
            params.put(BAIT_MARK, "bait after " + params.get(ROD_MARK));
        }
        // a lure that is never used up
        public void consumeBait(LivingEntity o, IFishingHook h, ItemStack rod, ItemStack bait) { }
    }

    @BeforeAll
    static void start() {
        server = TestServer.start("fishing");
    }

    @AfterAll
    static void stop() {
        host.Main.stop(server);
    }

    static void fill(ServerLevel level, BlockState state, int fromY, int toY) {
        // Fills the 5 by 5 block of columns with x and z from -2 to 2, fromY to toY inclusive,
        // which covers the column the hook sits in at x 0, z 0.
        BlockPos.betweenClosedStream(new BlockPos(-2, fromY, -2), new BlockPos(2, toY, 2)).forEach(p -> level.setBlockAndUpdate(p, state));
    }

    /** The hook as the other mod casts it: bait from the event, rod and bait in the attachment, then the hook event. */
    static Hook cast(ServerLevel level, LivingEntity owner, IFishMediaType media, ItemStack rod) {
        Hook hook = new Hook(level, owner, media);
        // y 61 is the top layer of the water filled at 60..61 in the first test, so there the
        // hook's own block is water.
        hook.setPos(0.5, 61, 0.5);
        // Bait starts empty; the listener above supplies it for ROD, and other rods keep
        // ItemStack.EMPTY unless a test sets one later.
        ItemStack bait = LivingGetFishBaitEvent.post(owner, rod, hook, ItemStack.EMPTY).getBait();
        FishingHookData data = hook.getData(ArcanumAttachments.FISHING_HOOK_DATA);
        data.setRod(rod);
        data.setBait(bait);
        // Fired after the attachment is filled, so rod and bait are already stored on the hook
        // when listeners run.
        ModifyFishingHookEvent.post(owner, rod, hook, bait);
        return hook;
    }

    @Test
    void fishesInWaterAndLavaWithBaitAndRod() {
        ServerLevel level = server.overworld();
        fill(level, Blocks.WATER.defaultBlockState(), 60, 61);
        ServerPlayer player = new ServerPlayer(level);
        player.getAttribute(Attributes.LUCK).setBaseValue(1.5);
        ItemStack rod = new ItemStack(ROD);
        Hook hook = cast(level, player, FishMediaTypes.WATER, rod);
        BlockPos pos = hook.blockPosition();
        assertTrue(hook.canFishAt(level, player, pos, level.getFluidState(pos)));
        assertTrue(hook.isOpenWaterFishing());

        ItemStack bait = hook.getData(ArcanumAttachments.FISHING_HOOK_DATA).getBait();
        LootParams params = hook.buildLootParams(player, rod, bait);
        assertSame(bait, params.getParamOrNull(FishingExtraLootContextParams.FISH_BAIT));
        assertSame(rod, params.getParamOrNull(LootContextParams.TOOL));
        assertSame(hook, params.getParamOrNull(LootContextParams.THIS_ENTITY));
        assertSame(player, params.getParamOrNull(LootContextParams.ATTACKING_ENTITY));
        assertEquals("bait after rod", params.getParamOrNull(BAIT_MARK));
        // 1.5 from the player's LUCK attribute plus the fish luck 2 that the listener set on the
        // hook.
        assertEquals(3.5F, params.getLuck(), 1e-6);
        // Same params, different medium: the water hook's table yields one cod, while the lava
        // hook below at the same position gets a table yielding one gold ingot.
        assertEquals("[1 minecraft:cod]", hook.getLootTable(level, pos, level.getFluidState(pos)).getRandomItems(params).toString());

        Hook lava = new Hook(level, player, FishMediaTypes.LAVA);
        assertEquals("[1 minecraft:gold_ingot]", lava.getLootTable(level, pos, level.getFluidState(pos)).getRandomItems(params).toString());
    }

    @Test
    void ratesChainMediumThenBaitThenRod() {
        // A fresh level with nothing filled; the rates depend only on medium, rain and sky flags,
        // bait and rod.
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
        ServerPlayer player = new ServerPlayer(level);
        Hook water = cast(level, player, FishMediaTypes.WATER, new ItemStack(ROD));
        BlockPos pos = water.blockPosition();
        // (1 + 0.25 rain) + 0.1 bait, then * 2 rod; the other order would give 2.6
        assertEquals(2.7F, FishingHooks.getLureRate(water, level, pos, true, true), 1e-5);
        // (1 - 0.5 covered) + 0.5 bait, then * 3 rod
        assertEquals(3.0F, FishingHooks.getHookRate(water, level, pos, false, false), 1e-5);
        // lava ignores rain and sky
        Hook lava = cast(level, player, FishMediaTypes.LAVA, new ItemStack(ROD));
        // Lava's base 1 plus the bait's 0.1, doubled by the rod, gives 2.2 even with rain passed
        // as true.
        assertEquals(2.2F, FishingHooks.getLureRate(lava, level, pos, true, false), 1e-5);
        // a plain rod and bait leave the medium's rate
        Hook plain = cast(level, player, FishMediaTypes.WATER, new ItemStack(Items.FISHING_ROD));
        // Set straight on the attachment because the bait listener acts only for ROD; with no rod
        // or bait hooks the result is 1 plus 0.25 for rain, 1.25.
        plain.getData(ArcanumAttachments.FISHING_HOOK_DATA).setBait(new ItemStack(Items.BONE));
        assertEquals(1.25F, FishingHooks.getLureRate(plain, level, pos, true, true), 1e-5);
    }

    @Test
    void openWaterNeedsInsideLayersThenOnlyAboveLayers() {
        // layers y-1..y+2 around the hook at y = 61
        record Case(String name, boolean open, int waterFrom, int waterTo, int extraY) { }
        // extraY above 0 adds one more water layer at that y, extraY below 0 puts a single stone
        // at (2, -extraY, 2), and waterTo below waterFrom skips the fill, as in "no water".
        for (Case c : new Case[] {
                new Case("water 60..61, air above", true, 60, 61, 0),
                new Case("water 60 only", true, 60, 60, 0),
                new Case("no water", false, 0, -1, 0),
                new Case("water 60, air 61, water 62", false, 60, 60, 62),
                new Case("water 60..62, one block of stone at 61", false, 60, 62, -61)}) {
            // Each case gets a new level so blocks from the previous case do not carry over.
            ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
            if (c.waterTo >= c.waterFrom) fill(level, Blocks.WATER.defaultBlockState(), c.waterFrom, c.waterTo);
            if (c.extraY > 0) fill(level, Blocks.WATER.defaultBlockState(), c.extraY, c.extraY);
            if (c.extraY < 0) level.setBlockAndUpdate(new BlockPos(2, -c.extraY, 2), Blocks.STONE.defaultBlockState());
            // Placed by hand without an owner or cast(), since only the blocks around it matter
            // here.
            Hook hook = new Hook(level, null, FishMediaTypes.WATER);
            hook.setPos(0.5, 61, 0.5);
            assertEquals(c.open, hook.isOpenWaterFishing(), c.name);
        }
        // lily pads count as above the surface; lava is not open water for the water medium
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
        fill(level, Blocks.WATER.defaultBlockState(), 60, 61);
        level.setBlockAndUpdate(new BlockPos(1, 62, 1), Blocks.LILY_PAD.defaultBlockState());
        Hook hook = new Hook(level, null, FishMediaTypes.WATER);
        hook.setPos(0.5, 61, 0.5);
        assertTrue(hook.isOpenWaterFishing());
        // A single lava block in the layer below the hook turns the result false.
        level.setBlockAndUpdate(new BlockPos(1, 60, 1), Blocks.LAVA.defaultBlockState());
        assertFalse(hook.isOpenWaterFishing());
    }

    @Test
    void baitHooksOnlyForFishingRods() {
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
        ServerPlayer player = new ServerPlayer(level);
        Hook hook = cast(level, player, FishMediaTypes.WATER, new ItemStack(ROD));
        FishingHookData data = hook.getData(ArcanumAttachments.FISHING_HOOK_DATA);
        ItemStack vanillaRod = new ItemStack(Items.FISHING_ROD);
        // Swaps the attachment's rod for the vanilla one while keeping the five BAIT stored by
        // cast().
        data.setRod(vanillaRod);
        LootParams params = hook.buildLootParams(player, vanillaRod, data.getBait());
        // the bait is still added, but neither it nor the rod changes the params
        assertSame(data.getBait(), params.getParamOrNull(FishingExtraLootContextParams.FISH_BAIT));
        assertNull(params.getParamOrNull(BAIT_MARK));
        // other parameter sets, and hooks without a living owner, are left alone
        data.setRod(new ItemStack(ROD));
        // A chest context naming the hook as this entity, to check that FISH_BAIT is not added
        // outside fishing parameter sets.
        LootParams chest = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, hook.position())
                .withParameter(LootContextParams.THIS_ENTITY, hook).create(LootContextParamSets.CHEST);
        assertFalse(chest.hasParam(FishingExtraLootContextParams.FISH_BAIT));
        // Cast with a null owner; its loot params lack FISH_BAIT even though a player and rod are
        // passed in.
        Hook ownerless = cast(level, null, FishMediaTypes.WATER, new ItemStack(ROD));
        assertFalse(ownerless.buildLootParams(player, new ItemStack(ROD), ItemStack.EMPTY).hasParam(FishingExtraLootContextParams.FISH_BAIT));

        // consumption goes through the rod to the bait, which keeps this lure; other baits lose one
        ItemStack lure = new ItemStack(BAIT, 5);
        ItemStack bone = new ItemStack(Items.BONE, 5);
        // BAIT's consumeBait has an empty body, which is why the lure stays at 5; the bone takes
        // the default path and drops from 5 to 4.
        hook.consumeBait(ROD, player, new ItemStack(ROD), lure);
        hook.consumeBait(ROD, player, new ItemStack(ROD), bone);
        assertEquals(5, lure.getCount());
        assertEquals(4, bone.getCount());
    }
}
