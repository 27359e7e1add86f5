/*
 * Hands a custom pool operation, named by id and configured by its NBT data, to scripts. It passes
 * along the table, one pool with its index, and the registry lookup. It carries no result or
 * cancel flag, so a script affects the outcome only by acting on the objects it receives.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.event;

import dev.latvian.mods.kubejs.event.KubeEvent;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

public class PoolCustomKubeEvent implements KubeEvent {
    private final String id;
    private final CompoundTag data;
    private final LootTable table;
    /**
     * Stored as given, with no check that the pool actually sits at this index in the table.
     */
    private final int poolIndex;
    private final LootPool pool;
    private final HolderLookup.Provider registries;

    public PoolCustomKubeEvent(String id, CompoundTag data, LootTable table, int poolIndex, LootPool pool, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.table = table;
        this.poolIndex = poolIndex;
        this.pool = pool;
        this.registries = registries;
    }

    public String getId() {
        return id;
    }

    public CompoundTag getData() {
        return data;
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
}
