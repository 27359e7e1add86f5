/*
 * Writes loot injectors to data pack JSON files during data generation. run waits for the registry
 * lookup future and builds registry-aware JSON ops from it. It then asks the subclass for its
 * injectors, encodes each one with LootInjector.CODEC and saves it at a path derived from its id.
 * The returned future completes once every save has completed.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.data;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjector;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.RegistryOps;

public abstract class LootInjectorProvider implements DataProvider {
    /**
     * Turns an injector id into a .json path under the data pack target and the directory given to
     * the constructor.
     */
    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final String name;

    protected LootInjectorProvider(PackOutput output,
                                   CompletableFuture<HolderLookup.Provider> registries,
                                   String directory,
                                   String name) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, directory);
        this.registries = registries;
        this.name = name;
    }

    /**
     * Called once per run, after the registries resolve; each injector's id becomes its file path,
     * so two injectors with one id write the same file.
     */
    protected abstract List<LootInjector> injectors(HolderLookup.Provider registries);

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(registries -> {
            // Registry-aware ops let the codec encode values that refer to registry entries using
            // the resolved lookup.
            RegistryOps<JsonElement> ops = registries.createSerializationContext(JsonOps.INSTANCE);
            List<CompletableFuture<?>> futures = new ArrayList<>();
            for (LootInjector injector : injectors(registries)) {
                // A failed encode throws here, which completes the composed future exceptionally,
                // and the message names the offending injector id.
                JsonElement json = LootInjector.CODEC.encodeStart(ops, injector)
                        .getOrThrow(error -> new IllegalStateException("Failed to encode loot injector " +
                                injector.id() + ": " + error));
                futures.add(DataProvider.saveStable(cache, json, pathProvider.json(injector.id())));
            }
            // With an empty injector list this is allOf over nothing, which is already complete.
            return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return name;
    }
}
