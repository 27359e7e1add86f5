/*
 * Event posted on the NeoForge bus to ask whether a loot table matches a custom selector named by
 * id and configured by data. The table comes with its id, so listeners can match on the name, the
 * contents or both. post posts synchronously and returns the result. It starts false, so an
 * unclaimed table is not selected. All custom table checks share this type, so listeners filter on
 * id.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.event;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class CustomTableSelectorEvent extends Event{
    private final String id;
    /**
     * Selector configuration shared with the caller rather than copied.
     */
    private final CompoundTag data;
    private final ResourceLocation tableId;
    private final LootTable table;
    private final HolderLookup.Provider registries;
    /**
     * Defaults to false until a listener sets it.
     */
    private boolean result;
    
    public CustomTableSelectorEvent(String id, CompoundTag data, ResourceLocation tableId, LootTable table, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.tableId = tableId;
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
    
    public boolean getResult() {
        return result;
    }

    /**
     * The last listener in bus order to set this wins.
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
    public static boolean post(String id, CompoundTag data, ResourceLocation tableId, LootTable table, HolderLookup.Provider registries) {
        var event = new CustomTableSelectorEvent(id, data, tableId, table, registries);
        NeoForge.EVENT_BUS.post(event);
        return event.getResult();
    }
}
