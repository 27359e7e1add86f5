/*
 * Event posted on the NeoForge bus to run a custom operation, named by id and configured by data,
 * on one entry of a loot pool. It has no result: listeners act through the pool and the entries
 * list they receive. These are the same objects the caller passed, so any change a listener makes
 * is visible to the caller. Every custom entry operation posts this type, so listeners key on id.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.event;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class EntryCustomOpEvent extends Event {
    private final String id;
    private final CompoundTag data;
    private final LootPool pool;
    /**
     * The caller's list, stored by reference; index points into it.
     */
    private final List<LootPoolEntryContainer> entries;
    /**
     * Index into entries of the entry this operation targets.
     */
    private final int index;
    private final HolderLookup.Provider registries;

    public EntryCustomOpEvent(String id, CompoundTag data, LootPool pool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.pool = pool;
        this.entries = entries;
        this.index = index;
        this.registries = registries;
    }

    public CompoundTag getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public LootPool getPool() {
        return pool;
    }

    public List<LootPoolEntryContainer> getEntries() {
        return entries;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Looks up entries at index on each call, so it throws IndexOutOfBoundsException if index is
     * outside the list. If a listener changes the list first, it returns whatever now sits at that
     * position.
     */
    public LootPoolEntryContainer getEntry() {
        return entries.get(index);
    }

    public HolderLookup.Provider getRegistries() {
        return registries;
    }

    /**
     * Fire-and-forget: returns nothing, and effects happen only through what listeners change.
     */
    public static void post(String id, CompoundTag data, LootPool pool, List<LootPoolEntryContainer> entries, int index, HolderLookup.Provider registries) {
        NeoForge.EVENT_BUS.post(new EntryCustomOpEvent(id, data, pool, entries, index, registries));
    }
}
