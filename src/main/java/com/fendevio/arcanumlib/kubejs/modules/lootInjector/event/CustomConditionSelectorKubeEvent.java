/*
 * Asks scripts whether one loot condition satisfies a custom condition selector, named by id and
 * configured by its NBT data. It also passes the condition's index and the registry lookup. Every
 * field but result is fixed at construction.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.event;

import dev.latvian.mods.kubejs.event.KubeEvent;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class CustomConditionSelectorKubeEvent implements KubeEvent {
    private final String id;
    private final CompoundTag data;
    private final int index;
    private final LootItemCondition condition;
    private final HolderLookup.Provider registries;
    /**
     * Boxed so that null can mean no script answered. setResult takes a primitive boolean, so once
     * a value is set it cannot go back to null.
     */
    private Boolean result;

    public CustomConditionSelectorKubeEvent(String id, CompoundTag data, int index, LootItemCondition condition, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.index = index;
        this.condition = condition;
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

    public LootItemCondition getCondition() {
        return condition;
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
