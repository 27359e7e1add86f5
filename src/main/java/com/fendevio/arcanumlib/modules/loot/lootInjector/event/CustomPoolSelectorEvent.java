/*
 * Event posted on the NeoForge bus to ask whether a loot pool matches a custom selector named by
 * id and configured by data. post posts synchronously and hands back the result. The result starts
 * false, so a pool no listener accepts is not selected. Listeners receive every custom pool check
 * and should act only on the ids they own.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.event;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.LootPool;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class CustomPoolSelectorEvent extends Event{
    private final String id;
    private final CompoundTag data;
    /**
     * Position of the pool as supplied by the caller.
     */
    private final int index;
    private final LootPool pool;
    private final HolderLookup.Provider registries;
    /**
     * Defaults to false until a listener sets it.
     */
    private boolean result;

    public CustomPoolSelectorEvent(String id, CompoundTag data, int index, LootPool pool, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.index = index;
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

    public LootPool getPool() {
        return pool;
    }

    public boolean getResult() {
        return result;
    }

    /**
     * The last listener in bus order to call this decides the answer.
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    public HolderLookup.Provider getRegistries() {
        return registries;
    }

    /**
     * Returns false unless a listener set the result to true.
     */
    public static boolean post(String id, CompoundTag data, int index, LootPool pool, HolderLookup.Provider registries) {
        var event = new CustomPoolSelectorEvent(id, data, index, pool, registries);
        NeoForge.EVENT_BUS.post(event);
        return event.getResult();
    }
}
