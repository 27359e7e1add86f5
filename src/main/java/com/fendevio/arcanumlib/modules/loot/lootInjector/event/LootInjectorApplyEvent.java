/*
 * Event posted on the NeoForge bus just before an injector is applied to a loot table. Listeners
 * can cancel it, or swap or clear the injector with setInjector. post turns the outcome into an
 * Optional: empty means the injector should not be applied to this table, otherwise it holds the
 * injector to use.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.event;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjector;

import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;

public class LootInjectorApplyEvent extends Event implements ICancellableEvent {
    private final ResourceLocation tableId;
    private final HolderLookup.Provider registries;
    private final LootTable table;
    /**
     * Not final so listeners can replace the injector; null is allowed and is treated by post like
     * a cancel.
     */
    private LootInjector injector;

    public LootInjectorApplyEvent(LootInjector injector, ResourceLocation tableId, LootTable table, HolderLookup.Provider registries) {
        this.injector = injector;
        this.tableId = tableId;
        this.table = table;
        this.registries = registries;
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

    public LootInjector getInjector() {
        return injector;
    }

    /**
     * Later listeners see and may override the replacement made by earlier ones.
     */
    public void setInjector(LootInjector injector) {
        this.injector = injector;
    }

    /**
     * Cancellation wins over any replacement. If not canceled, a null injector also yields empty;
     * otherwise the result is the original or the replaced injector.
     */
    public static Optional<LootInjector> post(LootInjector injector, ResourceLocation tableId, LootTable table, HolderLookup.Provider registries) {
        LootInjectorApplyEvent event = new LootInjectorApplyEvent(injector, tableId, table, registries);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return Optional.empty();
        return Optional.ofNullable(event.getInjector());
    }
}
