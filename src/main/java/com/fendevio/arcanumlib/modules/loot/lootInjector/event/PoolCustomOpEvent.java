/*
 * Event posted on the NeoForge bus to run a custom operation, named by id and configured by data,
 * on one pool of a loot table. It carries the table, the pool and the pool's index, and returns no
 * result. Listeners act on the objects they receive and must filter on id, since every custom pool
 * operation posts this type.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.event;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class PoolCustomOpEvent extends Event {
    private final String id;
    private final CompoundTag data;
    private final LootTable table;
    /**
     * Position of the pool within the table as supplied by the caller.
     */
    private final int poolIndex;
    /**
     * Pool the operation targets, passed directly, so listeners need not look it up by index.
     */
    private final LootPool pool;
    private final HolderLookup.Provider registries;

    public PoolCustomOpEvent(String id, CompoundTag data, LootTable table, int poolIndex, LootPool pool, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.table = table;
        this.poolIndex = poolIndex;
        this.pool = pool;
        this.registries = registries;
    }

    public CompoundTag getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public LootTable getTable() {
        return table;
    }

    public int getPoolIndex() {
        return poolIndex;
    }

    public LootPool getPool() {
        return pool;
    }

    public HolderLookup.Provider getRegistries() {
        return registries;
    }

    /**
     * Fire-and-forget: nothing is returned, and effects come only from what listeners change.
     */
    public static void post(String id, CompoundTag data, LootTable table, int poolIndex, LootPool pool, HolderLookup.Provider registries) {
        NeoForge.EVENT_BUS.post(new PoolCustomOpEvent(id, data, table, poolIndex, pool, registries));
    }
}
