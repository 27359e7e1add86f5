/*
 * Event posted on the NeoForge bus to run a custom operation, named by id and configured by data,
 * on a whole loot table. It has no result: listeners act on the table they receive. Every custom
 * table operation uses this type, so listeners select on id.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.event;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class TableCustomOpEvent extends Event {
    private final String id;
    private final CompoundTag data;
    private final LootTable table;
    private final HolderLookup.Provider registries;

    public TableCustomOpEvent(String id, CompoundTag data, LootTable table, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.table = table;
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

    public HolderLookup.Provider getRegistries() {
        return registries;
    }

    /**
     * Returns nothing; any effect comes from listeners changing the table or other state.
     */
    public static void post(String id, CompoundTag data, LootTable table, HolderLookup.Provider registries) {
        NeoForge.EVENT_BUS.post(new TableCustomOpEvent(id, data, table, registries));
    }
}
