/*
 * Asks scripts whether one loot table satisfies a custom table selector, named by id and
 * configured by its NBT data. The pool, entry, function and condition variants identify their
 * target by an index, but this one uses the table's resource id. It also passes the table and the
 * registry lookup.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.event;

import dev.latvian.mods.kubejs.event.KubeEvent;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

public class CustomTableSelectorKubeEvent implements KubeEvent {
    private final String id;
    private final CompoundTag data;
    private final ResourceLocation tableId;
    private final LootTable table;
    private final HolderLookup.Provider registries;
    /**
     * Null until a script calls setResult, so no answer stays distinct from false; the last
     * setResult call wins.
     */
    private Boolean result;

    public CustomTableSelectorKubeEvent(String id, CompoundTag data,ResourceLocation tableId, LootTable table,HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.tableId= tableId;
        this.table = table;
        this.registries = registries;
    }

    public CompoundTag getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public ResourceLocation getTableId() {
        return tableId;
    }

    public LootTable getTable() {
        return table;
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
