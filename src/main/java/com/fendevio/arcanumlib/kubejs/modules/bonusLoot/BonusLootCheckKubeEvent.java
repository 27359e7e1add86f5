/*
 * Carries one bonus-loot permission check to scripts, exposing the loot context, the loot table id
 * and whether configuration already allows it. A script records its verdict with allow(), deny()
 * or setResult, and the caller reads it back through getResult.
 */
package com.fendevio.arcanumlib.kubejs.modules.bonusLoot;

import dev.latvian.mods.kubejs.event.KubeEvent;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

public class BonusLootCheckKubeEvent implements KubeEvent {
    private final LootContext lootContext;
    private final ResourceLocation lootTableId;
    private final boolean configAllowed;
    /**
     * Null until a script decides, so the caller can tell no answer from an explicit false;
     * setResult(null) clears an earlier verdict.
     */
    private Boolean result;

    public BonusLootCheckKubeEvent(LootContext lootContext, ResourceLocation lootTableId, boolean configAllowed) {
        this.lootContext = lootContext;
        this.lootTableId = lootTableId;
        this.configAllowed = configAllowed;
    }

    public LootContext getLootContext() {
        return lootContext;
    }

    public ResourceLocation getLootTableId() {
        return lootTableId;
    }

    public boolean isConfigAllowed() {
        return configAllowed;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public void allow() {
        this.result = true;
    }

    public void deny() {
        this.result = false;
    }
}
