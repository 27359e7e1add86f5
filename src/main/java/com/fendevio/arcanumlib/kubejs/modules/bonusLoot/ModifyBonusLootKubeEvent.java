/*
 * Lets scripts rescale or cancel bonus loot for one loot table, given the loot context. The
 * constructor stores the incoming ratio in both fields, so getOriginalRatio keeps the starting
 * value while setRatio changes only the working one.
 */
package com.fendevio.arcanumlib.kubejs.modules.bonusLoot;

import dev.latvian.mods.kubejs.event.KubeEvent;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

public class ModifyBonusLootKubeEvent implements KubeEvent {
    private final LootContext lootContext;
    private final ResourceLocation lootTableId;
    private final float originalRatio;
    private float ratio;
    private boolean canceled;

    public ModifyBonusLootKubeEvent(LootContext lootContext, ResourceLocation lootTableId, float ratio) {
        this.lootContext = lootContext;
        this.lootTableId = lootTableId;
        this.originalRatio = ratio;
        this.ratio = ratio;
    }

    public LootContext getLootContext() {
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
     * Any float is stored unchecked, and the last call before the caller reads the event wins.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void cancel() {
        this.canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
