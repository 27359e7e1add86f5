/*
 * An event posted on the NeoForge bus that asks listeners whether bonus loot applies to a
 * loot-table roll. The result starts as the config decision, and listeners may allow, deny or set
 * it. The caller reads getResult from the event returned by post. The event is not cancellable.
 */
package com.fendevio.arcanumlib.modules.loot.bonusLoot.event;

import com.fendevio.arcanumlib.mixinsAPI.ILootContextExtension;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class BonusLootCheckEvent extends Event {

    private final net.minecraft.world.level.storage.loot.LootContext lootContext;
    private final ResourceLocation lootTableId;
    private final boolean configAllowed;
    /**
     * The last listener to write the result wins, and nothing prevents overturning the config
     * value.
     */
    private boolean result;
    private final LootContextParamSet paramSet;


    public BonusLootCheckEvent(LootContext lootContext, ResourceLocation lootTableId, boolean configAllowed) {
        this.lootContext = lootContext;
        this.lootTableId = lootTableId;
        this.configAllowed = configAllowed;
        this.result = configAllowed;
        // The cast relies on LootContext implementing ILootContextExtension; otherwise it throws
        // ClassCastException here.
        this.paramSet = ((ILootContextExtension)(Object) lootContext).arcanumlib$getParamSet();
    }

    public net.minecraft.world.level.storage.loot.LootContext getLootContext() {
        return lootContext;
    }

    public ResourceLocation getLootTableId() {
        return lootTableId;
    }

    /**
     * Keeps the original config value, so listeners can see it after others have changed the
     * result.
     */
    public boolean isConfigAllowed() {
        return configAllowed;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void allow() {
        this.result = true;
    }

    public void deny() {
        this.result = false;
    }

    /**
     * Posting is synchronous, so every listener has run by the time the event is returned.
     */
    public static BonusLootCheckEvent post(net.minecraft.world.level.storage.loot.LootContext lootContext, ResourceLocation lootTableId, boolean configAllowed) {
        BonusLootCheckEvent event = new BonusLootCheckEvent(lootContext, lootTableId, configAllowed);
        NeoForge.EVENT_BUS.post(event);
        return event;
    }

    /**
     * Captured once when the event was built, not re-read from the context.
     */
    public LootContextParamSet getParamSet() {
        return paramSet;
    }
}
