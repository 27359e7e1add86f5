/*
 * Checks that entity holder stacks become the entities they hold when dropped as item entities
 * into a level. A loot table's summon_mob entry yields a holder, drop() adds an ItemEntity with a
 * set motion and collects what is left in the level, and the assertions check type, count, name,
 * position and motion of the spawned entities. Further tests cover count clamping, out-of-bounds
 * and loaded-from-disk items, which templates get the spawn setup, and the JSON and network codecs
 * of EntityHolderPayload. GHOUL is registered in static initialisers, before the server starts.
 */
package com.fendevio.arcanumlib.modules.holder;

import static org.junit.jupiter.api.Assertions.*;

import com.fendevio.arcanumlib.TestServer;
import com.fendevio.arcanumlib.registry.ArcanumDataComponents;
import com.fendevio.arcanumlib.registry.ArcanumItems;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Holder stacks, also from summon_mob entries, dropped into a level become the entities they hold. */
class EntityHolderTest {
    /** Another mod's mob, to see whether the game's spawn setup ran. */
    static class Ghoul extends Mob {
        /**
         * Set by finalizeSpawn, so a test can tell whether the spawn setup ran on this instance.
         */
        boolean finalized;

        Ghoul(EntityType<Ghoul> type, Level level) {
            super(type, level);
        }

        @Override
        public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType type, @Nullable SpawnGroupData data) {
            finalized = true;
            return data;
        }
    }

    static final EntityType<Ghoul> GHOUL = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("holdertest", "ghoul"), new EntityType<>(Ghoul::new, 0.6F, 1.95F));
    static MinecraftServer server;

    static {
        // Copies the zombie's attribute supplier to GHOUL, which a Mob needs before it can be
        // constructed.
        DefaultAttributes.SUPPLIERS.put(GHOUL, DefaultAttributes.getSupplier(EntityType.ZOMBIE));
    }

    @BeforeAll
    static void start() {
        server = TestServer.start("holder");
    }

    @AfterAll
    static void stop() {
        host.Main.stop(server);
    }

    static List<Entity> drop(ServerLevel level, ItemStack stack, double y) {
        // x and z 10.5 are block centres; the spawned entities must end up at exactly this
        // position.
        ItemEntity item = new ItemEntity(level, 10.5, y, 10.5, stack);
        item.setDeltaMovement(new Vec3(0.1, 0.2, 0));
        level.addFreshEntity(item);
        List<Entity> entities = new ArrayList<>();
        // Everything in the level is returned, so an item entity that was not converted would also
        // show up and fail the size checks.
        level.getAllEntities().forEach(entities::add);
        return entities;
    }

    @Test
    void summonMobDropBecomesNamedZombies() {
        ServerLevel level = server.overworld();
        // Rolls the holdertest:grave table once with a chest context at the origin.
        List<ItemStack> drops = server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse("holdertest:grave")))
                .getRandomItems(new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST));
        assertEquals(1, drops.size());
        ItemStack marker = drops.getFirst();
        // The payload is read before the isEmpty check, showing the data stays on a stack that
        // reports itself empty.
        EntityHolderPayload payload = EntityHolderItem.payloadOf(marker);
        assertTrue(marker.isEmpty());
        assertEquals(EntityType.ZOMBIE, payload.entity());
        assertTrue(payload.count() >= 1 && payload.count() <= 3, "count " + payload.count());
        // The item's name comes from the held entity type, here Zombie.
        assertEquals("Zombie", ArcanumItems.ENTITY_HOLDER.get().getName(marker).getString());

        List<Entity> entities = drop(level, marker, 64);
        // Only the spawned zombies remain, one per payload count, so the item entity itself is
        // gone.
        assertEquals(payload.count(), entities.size());
        for (Entity entity : entities) {
            assertEquals(EntityType.ZOMBIE, entity.getType());
            assertEquals("Grave Keeper", entity.getCustomName().getString());
            assertEquals(new Vec3(10.5, 64, 10.5), entity.position());
            // Each entity gets the item's motion times 1.2: 0.1 becomes 0.12 and 0.2 becomes 0.24.
            assertEquals(0.12, entity.getDeltaMovement().x, 1e-9);
            assertEquals(0.24, entity.getDeltaMovement().y, 1e-9);
        }
    }

    @Test
    void spawnClampsCountAndSkipsWhatItMustNot() {
        // every holder stack counts as empty; 500 spawns 64
        ItemStack many = EntityHolderItem.of(EntityType.ZOMBIE, new CompoundTag(), 500);
        assertTrue(many.isEmpty());
        // Each case drops into its own new level so earlier spawns do not add to the count.
        assertEquals(64, drop(new ServerLevel(server, Level.OVERWORLD), many, 64).size());
        // a payload count below 1 (possible from saved data) still spawns one
        ItemStack none = EntityHolderItem.of(EntityType.ZOMBIE, new CompoundTag(), 1);
        none.set(ArcanumDataComponents.HELD_ENTITY.get(), new EntityHolderPayload(EntityType.ZOMBIE, new CompoundTag(), -3));
        assertEquals(1, drop(new ServerLevel(server, Level.OVERWORLD), none, 64).size());
        // out of bounds: nothing spawns and the item stays out too
        assertEquals(0, drop(new ServerLevel(server, Level.OVERWORLD), EntityHolderItem.of(EntityType.ZOMBIE, new CompoundTag(), 3), 30_000_000).size());
        // an item entity loaded from disk is left alone
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
        ItemEntity loaded = new ItemEntity(level, 0, 64, 0, EntityHolderItem.of(EntityType.ZOMBIE, new CompoundTag(), 1));
        // The join event is posted by hand with the loaded-from-disk flag set; it must be neither
        // cancelled nor turned into spawns.
        assertFalse(NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(loaded, level, true)).isCanceled());
        assertFalse(level.getAllEntities().iterator().hasNext());

        // only a bare template gets the spawn setup
        Ghoul bare = (Ghoul) drop(new ServerLevel(server, Level.OVERWORLD), EntityHolderItem.marker(GHOUL, new CompoundTag(), 1), 64).getFirst();
        CompoundTag named = new CompoundTag();
        named.putString("CustomName", "Saved");
        Ghoul saved = (Ghoul) drop(new ServerLevel(server, Level.OVERWORLD), EntityHolderItem.marker(GHOUL, named, 1), 64).getFirst();
        assertTrue(bare.finalized);
        assertFalse(saved.finalized);
    }

    @Test
    void payloadCodecsDefaultAndRoundTrip() {
        // Only target is given, so nbt falls back to an empty tag and count to 1; the JSON below
        // without target fails to parse.
        EntityHolderPayload decoded = EntityHolderPayload.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"target\": \"minecraft:zombie\"}")).getOrThrow();
        assertEquals(EntityType.ZOMBIE, decoded.entity());
        assertTrue(decoded.nbt().isEmpty());
        assertEquals(1, decoded.count());
        assertTrue(EntityHolderPayload.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"count\": 2}")).error().isPresent());

        CompoundTag nbt = new CompoundTag();
        nbt.putString("CustomName", "Bob");
        // Count 300 survives both codecs unchanged; the 64 cap seen in the spawn test is applied
        // when spawning.
        EntityHolderPayload payload = new EntityHolderPayload(GHOUL, nbt, 300);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(server.registryAccess());
        EntityHolderPayload.STREAM_CODEC.encode(buffer, payload);
        assertEquals(payload, EntityHolderPayload.STREAM_CODEC.decode(buffer));
        assertEquals(payload, EntityHolderPayload.CODEC.parse(JsonOps.INSTANCE,
                EntityHolderPayload.CODEC.encodeStart(JsonOps.INSTANCE, payload).getOrThrow()).getOrThrow());
    }
}
