/*
 * Asks scripts whether one loot item function satisfies a custom function selector, named by id
 * and configured by its NBT data. It also passes the function's index and the registry lookup.
 * Only result changes after construction.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.event;

import dev.latvian.mods.kubejs.event.KubeEvent;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public class CustomFunctionSelectorKubeEvent implements KubeEvent {
    private final String id;
    private final CompoundTag data;
    private final int index;
    private final LootItemFunction function;
    private final HolderLookup.Provider registries;
    /**
     * Stays null when no script answers. setResult takes a primitive boolean, so a set value can
     * switch between true and false but can never be cleared.
     */
    private Boolean result;

    public CustomFunctionSelectorKubeEvent(String id, CompoundTag data, int index, LootItemFunction function, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.index = index;
        this.function = function;
        this.registries = registries;
    }

    public String getId() {
        return id;
    }

    public CompoundTag getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public LootItemFunction getFunction() {
        return function;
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
