/*
 * Hands a custom table operation, named by id and configured by its NBT data, to scripts together
 * with the target table and the registry lookup. It has no result or cancel flag, and every field
 * is fixed at construction, so a script acts only through the table and data it receives.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.event;

import dev.latvian.mods.kubejs.event.KubeEvent;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.LootTable;

public class TableCustomKubeEvent implements KubeEvent {
    private final String id;
    private final CompoundTag data;
    private final LootTable table;
    private final HolderLookup.Provider registries;

    public TableCustomKubeEvent(String id, CompoundTag data, LootTable table, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.table = table;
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

    public HolderLookup.Provider getRegistries() {
        return registries;
    }
}
