/*
 * Asks scripts whether one pool entry satisfies a custom entry selector, named by id and
 * configured by its NBT data. It passes the entry's index, the pool holding it and the registry
 * lookup. Every field but result is fixed at construction.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.event;

import dev.latvian.mods.kubejs.event.KubeEvent;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public class CustomEntrySelectorKubeEvent implements KubeEvent {
    private final String id;
    private final CompoundTag data;
    private final int index;
    private final LootPoolEntryContainer entry;
    private final LootPool pool;
    private final HolderLookup.Provider registries;
    /**
     * Null until a script calls setResult, so the caller can tell no answer from an explicit
     * false. The primitive parameter means it cannot be reset to null.
     */
    private Boolean result;

    public CustomEntrySelectorKubeEvent(String id, CompoundTag data, int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.index = index;
        this.entry = entry;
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

    public LootPoolEntryContainer getEntry() {
        return entry;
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
