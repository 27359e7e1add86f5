/*
 * Gives scripts one loot injector paired with one loot table, together with a way to cancel that
 * pairing. It exposes both resource ids, the table, the injector and the registry lookup, all
 * fixed at construction. The only mutable state is the canceled flag, which cancel() sets and the
 * caller reads through isCanceled().
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.event;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjector;

import dev.latvian.mods.kubejs.event.KubeEvent;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

public class LootInjectorApplyKubeEvent implements KubeEvent {
    private final ResourceLocation injectorId;
    private final ResourceLocation tableId;
    private final LootTable table;
    private final LootInjector injector;
    private final HolderLookup.Provider registries;
    /**
     * Starts false and no method clears it, so once any script cancels, the event stays canceled.
     */
    private boolean canceled;

    public LootInjectorApplyKubeEvent(ResourceLocation injectorId,
                                      ResourceLocation tableId,
                                      LootTable table,
                                      LootInjector injector,
                                      HolderLookup.Provider registries) {
        this.injectorId = injectorId;
        this.tableId = tableId;
        this.table = table;
        this.injector = injector;
        this.registries = registries;
    }

    public ResourceLocation getInjectorId() {
        return injectorId;
    }

    public ResourceLocation getTableId() {
        return tableId;
    }

    public LootTable getTable() {
        return table;
    }

    public LootInjector getInjector() {
        return injector;
    }

    public HolderLookup.Provider getRegistries() {
        return registries;
    }

    public void cancel() {
        this.canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
