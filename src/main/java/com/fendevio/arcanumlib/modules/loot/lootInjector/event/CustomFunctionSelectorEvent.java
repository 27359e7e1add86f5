/*
 * Event posted on the NeoForge bus to ask whether a loot item function matches a custom selector
 * named by id and configured by data. post builds it, posts it synchronously and returns the
 * result. It stays false unless a listener sets it, so unclaimed functions are not selected. Every
 * custom function check posts this same type, so listeners must filter on id.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.event;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class CustomFunctionSelectorEvent extends Event{
    private final String id;
    /**
     * Selector configuration as the caller passed it; not copied.
     */
    private final CompoundTag data;
    /**
     * Position of the function as supplied by the caller.
     */
    private final int index;
    private final LootItemFunction function;
    private final HolderLookup.Provider registries;
    /**
     * Defaults to false until a listener sets it.
     */
    private boolean result;

    public CustomFunctionSelectorEvent(String id, CompoundTag data, int index, LootItemFunction function, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.index = index;
        this.function = function;
        this.registries = registries;
    }

    public CompoundTag getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public LootItemFunction getFunction() {
        return function;
    }

    public boolean getResult() {
        return result;
    }

    /**
     * Later listeners overwrite earlier ones; the final value is what post returns.
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    public HolderLookup.Provider getRegistries() {
        return registries;
    }

    /**
     * Returns false unless a listener set the result to true.
     */
    public static boolean post(String id, CompoundTag data, int index, LootItemFunction function, HolderLookup.Provider registries) {
        var event = new CustomFunctionSelectorEvent(id, data, index, function, registries);
        NeoForge.EVENT_BUS.post(event);
        return event.getResult();
    }
}
