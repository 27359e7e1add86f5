/*
 * Announces a cast on the NeoForge event bus with the owner, rod, hook and bait, so listeners can
 * adjust the hook. Every field is final and post discards the event, so listeners can only act
 * through the hook or the other objects they receive; nothing is read back.
 */
package com.fendevio.arcanumlib.modules.fishing.events;

import com.fendevio.arcanumlib.modules.fishing.IFishingHook;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class ModifyFishingHookEvent extends Event {
    private final LivingEntity livingEntity;
    private final ItemStack rod;
    private final IFishingHook hook;
    private final ItemStack bait;

    public ModifyFishingHookEvent(LivingEntity livingEntity, ItemStack rod, IFishingHook hook, ItemStack bait) {
        this.livingEntity = livingEntity;
        this.rod = rod;
        this.hook = hook;
        this.bait = bait;
    }

    public ItemStack getBait() {
        return bait;
    }

    public IFishingHook getHook() {
        return hook;
    }

    public ItemStack getRod() {
        return rod;
    }

    public LivingEntity getLivingEntity() {
        return livingEntity;
    }

    /**
     * Fires and forgets; any effect comes only from changes listeners make to the passed objects.
     */
    public static void post(LivingEntity livingEntity, ItemStack rod, IFishingHook hook, ItemStack bait) {
        NeoForge.EVENT_BUS.post(new ModifyFishingHookEvent(livingEntity, rod, hook, bait));
    }
}
