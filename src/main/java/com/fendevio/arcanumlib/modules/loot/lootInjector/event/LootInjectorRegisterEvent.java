/*
 * Event that gathers the final set of loot injectors: it starts from those loaded from data packs,
 * lets listeners add or replace entries by id, and post returns them sorted by priority. Injectors
 * are kept in a LinkedHashMap keyed by id, so an id holds at most one injector and the first
 * insertion sets its position. A separate id set remembers which ids came from data packs.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.event;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.TableOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.TableSelector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class LootInjectorRegisterEvent extends Event {
    private final HolderLookup.Provider registries;
    /**
     * Keyed by id. Re-registering an id replaces the value but keeps its original insertion
     * position, which decides order among equal priorities.
     */
    private final Map<ResourceLocation, LootInjector> injectors = new LinkedHashMap<>();
    /**
     * Ids present in the loaded list; never changed after construction.
     */
    private final Set<ResourceLocation> dataPackIds = new HashSet<>();

    public LootInjectorRegisterEvent(HolderLookup.Provider registries, List<LootInjector> loaded) {
        this.registries = registries;
        for (LootInjector injector : loaded) {
            // If the loaded list repeats an id, the later injector replaces the earlier one.
            this.injectors.put(injector.id(), injector);
            this.dataPackIds.add(injector.id());
        }
    }

    public HolderLookup.Provider getRegistries() {
        return registries;
    }

    /**
     * Returns an unmodifiable snapshot; changes go through register, not through this list.
     */
    public List<LootInjector> getInjectors() {
        return List.copyOf(this.injectors.values());
    }

    /**
     * Stays true for a data-pack id even after a listener replaces that injector.
     */
    public boolean isDataPack(ResourceLocation id) {
        return this.dataPackIds.contains(id);
    }

    /**
     * Replaces any injector already registered under id. If the injector carries a different id,
     * it is stored via withId(id) so the key and injector.id() agree.
     */
    public void register(ResourceLocation id, LootInjector injector) {
        Objects.requireNonNull(id, "Loot injector id");
        Objects.requireNonNull(injector, "Loot injector");
        this.injectors.put(id, id.equals(injector.id()) ? injector : injector.withId(id));
    }

    /**
     * Shorthand that uses priority 1000, the same as LootInjectorTemplate.DEFAULT_PRIORITY.
     */
    public void register(ResourceLocation id,
                         TableSelector tableSelector,
                         List<TableOperator> ops) {
        register(id, tableSelector, 1000, ops);
    }

    public void register(ResourceLocation id,
                         TableSelector tableSelector,
                         int priority,
                         List<TableOperator> ops) {
        Objects.requireNonNull(tableSelector, "Table selector");
        Objects.requireNonNull(ops, "Table operators");
        // The operator list is copied, so later changes to the caller's list do not reach the
        // injector.
        register(id, new LootInjector(id, tableSelector, priority, List.copyOf(ops)));
    }

    /**
     * Sorts by ascending priority. List.sort is stable, so ties keep map insertion order. For
     * example, injectors registered as A(1000), B(500), C(1000) come back as B, A, C.
     */
    public static List<LootInjector> post(HolderLookup.Provider registries, List<LootInjector> loaded) {
        LootInjectorRegisterEvent event = new LootInjectorRegisterEvent(registries, loaded);
        NeoForge.EVENT_BUS.post(event);
        List<LootInjector> result = new ArrayList<>(event.injectors.values());
        result.sort(Comparator.comparingInt(LootInjector::priority));
        return result;
    }
}
