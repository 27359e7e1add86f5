/*
 * Hands a custom entry operation, named by id and configured by its NBT data, to scripts. It
 * passes along the pool, a list of entries, an index and the registry lookup. It returns no
 * result, so a script acts only through the objects it is given.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.event;

import dev.latvian.mods.kubejs.event.KubeEvent;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public class EntryCustomKubeEvent implements KubeEvent {
    private final String id;
    private final CompoundTag data;
    private final LootPool pool;
    private final List<LootPoolEntryContainer> entries;
    private final int index;
    private final HolderLookup.Provider registries;

    public EntryCustomKubeEvent(String id, CompoundTag data, LootPool pool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.pool = pool;
        this.entries = entries;
        this.index = index;
        this.registries = registries;
    }

    public String getId() {
        return id;
    }

    public CompoundTag getData() {
        return data;
    }

    public LootPool getPool() {
        return pool;
    }

    /**
     * Returns the very list the constructor received, not a copy. A script that edits it edits the
     * caller's list, and the edit throws if that list is immutable.
     */
    public List<LootPoolEntryContainer> getEntries() {
        return entries;
    }

    public int getIndex() {
        return index;
    }

    public HolderLookup.Provider getRegistries() {
        return registries;
    }
}
