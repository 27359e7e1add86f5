/*
 * Adds a LootInjectorTemplate subclass as a server data provider on a mod container named injgen,
 * runs a data generation into a temporary directory and checks that both injector files were
 * written there. A game then starts with the injection pack plus the generated output. It captures
 * the injgen injectors from the register event and compares each one's JSON encoding with the
 * injector made during generation. The made list joins the two phases, because the provider keeps
 * exactly what it returned. Simulated rolls finally check that the loaded injectors drop as built.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.data;

import com.fendevio.arcanumlib.TestServer;
import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.LootInjectorRegisterEvent;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import host.Main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Another mod's LootInjectorTemplate in a data run writes files that a reload loads back unchanged. */
class LootInjectorProviderTest {
    /**
     * made records the injectors returned during the data run, for comparison after loading.
     */
    static class Injectors extends LootInjectorTemplate {
        final List<LootInjector> made = new ArrayList<>();

        Injectors(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
            // The third argument is the provider's name.
            super(output, registries, "injgen injectors");
        }

        @Override
        protected ResourceLocation id(String path) {
            // Puts every generated id in injgen, which places the files under
            // data/injgen/loot_injecter.
            return ResourceLocation.fromNamespaceAndPath("injgen", path);
        }

        @Override
        protected LootItemCondition.Builder chanceCondition(Drop drop) {
            // LootItemCondition.Builder is used here as a lambda whose build returns a
            // random-chance condition with the drop's chance. A chance of 1.0 always passes and
            // 0.0 never does.
            return () -> new LootItemRandomChanceCondition(ConstantValue.exactly((float) drop.chance()));
        }

        @Override
        protected List<LootInjector> injectors(HolderLookup.Provider registries) {
            // Diamond at chance 1.0 and stone at 0.0 are later expected as 1 and 0 per roll on
            // inj:gift/b.
            made.add(merged("gift_bonus", ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse("inj:gift/b")),
                    new Drop(1.0, () -> LootItem.lootTableItem(Items.DIAMOND)),
                    new Drop(0.0, () -> LootItem.lootTableItem(Items.STONE))));
            // Checked below as one beef per roll on minecraft:entities/cow.
            made.add(boss("cow_bonus", EntityType.COW, new Drop(1.0, 0.5, () -> LootItem.lootTableItem(Items.BEEF))));
            // Returns the same list it filled, so made equals what the template writes.
            return made;
        }
    }

    private static JsonElement json(LootInjector injector, HolderLookup.Provider registries) {
        // Encodes with registry-aware JSON ops so that registry references can serialise;
        // getOrThrow turns an encode error into a test failure.
        return LootInjector.CODEC.encodeStart(registries.createSerializationContext(JsonOps.INSTANCE), injector).getOrThrow();
    }

    @Test
    void dataRunWritesInjectorFilesThatLoadBackAsEqualInjectors() throws Exception {
        Path out = Files.createTempDirectory("arcanumlib-datagen");
        List<Injectors> providers = new ArrayList<>();
        // Stands in as the injgen mod; its event bus receives GatherDataEvent.
        ModContainer mod = new ModContainer("injgen");
        // The provider is added only when the event includes server data. addProvider returns the
        // instance, which is kept so its made list can be read later.
        Consumer<GatherDataEvent> gather = event -> providers.add(event.getGenerator().addProvider(
                event.includeServer(), new Injectors(event.getGenerator().getPackOutput(), event.getLookupProvider())));
        mod.getEventBus().addListener(GatherDataEvent.class, gather);
        try {
            Main.datagen(out);
        } finally {
            // Unregistered in finally so that later data runs do not pick up this provider.
            mod.getEventBus().unregister(gather);
        }
        assertTrue(Files.isRegularFile(out.resolve("data/injgen/loot_injecter/gift_bonus.json")));
        assertTrue(Files.isRegularFile(out.resolve("data/injgen/loot_injecter/cow_bonus.json")));

        List<LootInjector> loaded = new ArrayList<>();
        // Keeps only injgen injectors, which leaves out the injection pack's own inj ones.
        Consumer<LootInjectorRegisterEvent> listener = event -> event.getInjectors().stream()
                .filter(injector -> injector.id().getNamespace().equals("injgen")).forEach(loaded::add);
        // Added before start because the register event fires while the server starts.
        NeoForge.EVENT_BUS.addListener(listener);
        // A fresh game directory, loading the injection pack together with the generated output
        // directory as a pack.
        MinecraftServer server = Main.start(Files.createTempDirectory("arcanumlib-game"), List.of(TestServer.pack("injection"), out.toString()));
        try {
            // Assumes the single data run added exactly one provider.
            List<LootInjector> made = providers.getFirst().made;
            // The sorted id lists must match, so no generated injector is lost on loading and none
            // is added.
            assertEquals(made.stream().map(LootInjector::id).sorted().toList(), loaded.stream().map(LootInjector::id).sorted().toList());
            for (LootInjector injector : made) {
                LootInjector back = loaded.stream().filter(l -> l.id().equals(injector.id())).findFirst().orElseThrow();
                // Equality is judged on the encoded JSON, so any field changed by the
                // write-and-load round trip shows up as a difference.
                assertEquals(json(injector, server.registryAccess()), json(back, server.registryAccess()));
            }
            // 50 simulated rolls of the target table named by gift_bonus.
            String gift = Main.run(server, "arcanumlib loot_simulation inj:gift/b 50");
            assertEquals(1.0, TestServer.perRoll(gift, "Diamond"), 1e-9, gift);
            assertEquals(0.0, TestServer.perRoll(gift, "Stone"), gift);
            assertEquals(1.0, TestServer.perRoll(Main.run(server, "arcanumlib loot_simulation minecraft:entities/cow 50 minecraft:chest"), "Beef"), 1e-9);
        } finally {
            Main.stop(server);
            // Unregistered only after the server has stopped.
            NeoForge.EVENT_BUS.unregister(listener);
        }
    }
}
