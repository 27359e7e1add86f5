/*
 * Event posted on the NeoForge bus to ask whether a loot pool entry matches a custom selector
 * named by id and configured by data. The entry arrives with the pool it belongs to and its index,
 * so listeners can decide from context. post posts synchronously and returns the result. It starts
 * false, so an entry no listener claims is not selected. Listeners share this event type across
 * all custom entry checks and must key on id.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.event;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class CustomEntrySelectorEvent extends Event{
    private final String id;
    /**
     * Selector configuration shared with the caller, not copied.
     */
    private final CompoundTag data;
    /**
     * Position of the entry as supplied by the caller.
     */
    private final int index;
    private final LootPoolEntryContainer entry;
    /**
     * Pool that holds the entry, given for context.
     */
    private final LootPool pool;
    private final HolderLookup.Provider registries;
    /**
     * Defaults to false until a listener sets it.
     */
    private boolean result;

    public CustomEntrySelectorEvent(String id, CompoundTag data, int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.index = index;
        this.entry = entry;
        this.pool = pool;
        this.registries = registries;
    }

    public CompoundTag getData() {
        return data;
    }

    public String getId() {
        return id;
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

    public boolean getResult() {
        return result;
    }

    /**
     * With several listeners, the last call made in bus order wins.
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    public HolderLookup.Provider getRegistries() {
        return registries;
    }

    /**
     * Returns false unless some listener set the result to true.
     */
    public static boolean post(String id, CompoundTag data, int index, LootPoolEntryContainer entry, LootPool pool, HolderLookup.Provider registries) {
        var event = new CustomEntrySelectorEvent(id, data, index, entry, pool, registries);
        NeoForge.EVENT_BUS.post(event);
        return event.getResult();
    }
}
