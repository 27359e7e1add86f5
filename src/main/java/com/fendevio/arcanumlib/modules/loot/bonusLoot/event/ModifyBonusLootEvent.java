/*
 * A cancellable event that lets listeners change the bonus loot ratio for a loot table. post
 * returns the event, and the caller reads getRatio and isCanceled to decide what to apply. The
 * starting ratio is kept alongside the editable one for comparison.
 */
package com.fendevio.arcanumlib.modules.loot.bonusLoot.event;

import com.fendevio.arcanumlib.mixinsAPI.ILootContextExtension;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ModifyBonusLootEvent extends Event implements ICancellableEvent {

    private final net.minecraft.world.level.storage.loot.LootContext lootContext;
    private final ResourceLocation lootTableId;
    /**
     * Fixed at construction, so listeners can compare it against the current ratio.
     */
    private final float originalRatio;
    private final LootContextParamSet paramSet;

    private float ratio;

    public ModifyBonusLootEvent(LootContext lootContext, ResourceLocation lootTableId, float ratio) {
        this.lootContext = lootContext;
        this.lootTableId = lootTableId;
        this.originalRatio = ratio;
        this.ratio = ratio;
        this.paramSet = ((ILootContextExtension)(Object) lootContext).arcanumlib$getParamSet();
    }

    public net.minecraft.world.level.storage.loot.LootContext getLootContext() {
        return lootContext;
    }

    public ResourceLocation getLootTableId() {
        return lootTableId;
    }

    public float getOriginalRatio() {
        return originalRatio;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * No range check is made, so any float, including negative values or NaN, is accepted.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * post only fires the event; acting on cancellation or the new ratio is left to the caller.
     */
    public static ModifyBonusLootEvent post(net.minecraft.world.level.storage.loot.LootContext lootContext, ResourceLocation lootTableId, float ratio) {
        ModifyBonusLootEvent event = new ModifyBonusLootEvent(lootContext, lootTableId, ratio);
        NeoForge.EVENT_BUS.post(event);
        return event;
    }

    public LootContextParamSet getParamSet() {
        return paramSet;
    }
}
