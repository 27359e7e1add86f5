/*
 * Event posted on the NeoForge bus to ask listeners whether a loot condition matches a custom
 * selector named by id and configured by data. post builds the event, posts it synchronously and
 * returns the result listeners left behind. The result starts false, so when no listener sets it
 * the condition counts as not matching. All custom condition checks share this event type, so
 * listeners tell them apart by id.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.event;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class CustomConditionSelectorEvent extends Event{
    private final String id;
    /**
     * Selector configuration as passed by the caller; shared, not copied, with the caller.
     */
    private final CompoundTag data;
    /**
     * Position of the condition as supplied by the caller.
     */
    private final int index;
    private final LootItemCondition condition;
    private final HolderLookup.Provider registries;
    /**
     * Defaults to false until a listener sets it.
     */
    private boolean result;

    public CustomConditionSelectorEvent(String id, CompoundTag data, int index, LootItemCondition condition, HolderLookup.Provider registries) {
        this.id = id;
        this.data = data;
        this.index = index;
        this.condition = condition;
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

    public LootItemCondition getCondition() {
        return condition;
    }

    public boolean getResult() {
        return result;
    }

    /**
     * Listeners run in bus order, so the last one to call this decides the answer.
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
    public static boolean post(String id, CompoundTag data, int index, LootItemCondition condition, HolderLookup.Provider registries) {
        var event = new CustomConditionSelectorEvent(id, data, index, condition, registries);
        NeoForge.EVENT_BUS.post(event);
        return event.getResult();
    }
}
