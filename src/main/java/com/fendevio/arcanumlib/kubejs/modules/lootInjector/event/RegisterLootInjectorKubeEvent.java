/*
 * Wraps a LootInjectorRegisterEvent for scripts and forwards the registry lookup, the injector
 * list, the data-pack check and each register call to it. The register overloads also hand the
 * script a LootInjector value for the same registration.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.event;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.LootInjectorRegisterEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.TableOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.TableSelector;

import dev.latvian.mods.kubejs.event.KubeEvent;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;

public class RegisterLootInjectorKubeEvent implements KubeEvent {
    private final LootInjectorRegisterEvent event;

    public RegisterLootInjectorKubeEvent(LootInjectorRegisterEvent event) {
        this.event = event;
    }

    public HolderLookup.Provider getRegistries() {
        return event.getRegistries();
    }

    public List<LootInjector> getInjectors() {
        return event.getInjectors();
    }

    public boolean isDataPack(ResourceLocation id) {
        return event.isDataPack(id);
    }

    public LootInjector register(ResourceLocation id, TableSelector tableSelector, List<TableOperator> ops) {
        // Fills in the default priority of 1000.
        return register(id, tableSelector, 1000, ops);
    }

    public LootInjector register(ResourceLocation id, TableSelector tableSelector, int priority, List<TableOperator> ops) {
        event.register(id, tableSelector, priority, ops);
        // The returned injector is built here, apart from whatever the wrapped event stores.
        // List.copyOf snapshots ops, so later edits to the script's list do not reach it, and a
        // null element throws.
        return new LootInjector(id, tableSelector, priority, List.copyOf(ops));
    }

    public LootInjector register(ResourceLocation id, LootInjector injector) {
        event.register(id, injector);
        // Returns the injector unchanged when its own id already matches. Otherwise it returns a
        // copy renamed by withId: registering injector a:y under a:x returns one with id a:x.
        return id.equals(injector.id()) ? injector : injector.withId(id);
    }
}
