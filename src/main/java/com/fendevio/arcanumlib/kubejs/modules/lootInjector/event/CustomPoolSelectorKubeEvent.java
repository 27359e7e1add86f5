/*
 * Asks scripts whether one loot pool satisfies a custom pool selector, named by id and configured
 * by its NBT data. It also passes the pool's index and the registry lookup. Only result changes
 * after construction.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.event;

import dev.latvian.mods.kubejs.event.KubeEvent;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.LootPool;

public class CustomPoolSelectorKubeEvent implements KubeEvent {
    private final String id;
    private final CompoundTag data;
    private final int index;
    private final LootPool pool;
    private final HolderLookup.Provider registries;
    /**
     * Null means no script answered, which the caller can tell apart from false. Each setResult
     * call overwrites it, so the last listener to answer wins.
     */
    private Boolean result;

    public CustomPoolSelectorKubeEvent(String id, CompoundTag data, int index, LootPool pool, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.index = index;
        this.pool = pool;
        this.registries = registries;
    }

    public String getId() {
        return id;
    }

    public CompoundTag getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public LootPool getPool() {
        return pool;
    }

    public HolderLookup.Provider getRegistries() {
        return registries;
    }

    public void setResult(boolean value) {
        this.result = value;
    }

    public Boolean getResult() {
        return result;
    }
}
