/*
 * Static helpers for fishing that build the shared loot-parameter builder for a hook and forward
 * lure and hook rate queries to the hook itself. IFishingHook.buildLootParams starts from this
 * builder, adds its own parameters, and then creates the params.
 */
package com.fendevio.arcanumlib.modules.fishing;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class FishingHooks {

    public static LootParams.Builder buildLootParams(LivingEntity fisherOwner, IFishingHook hook, ItemStack rod, ItemStack bait) {
        // The hook must also be an Entity; any other implementation fails this cast with
        // ClassCastException.
        Entity entity = (Entity) hook;
        AttributeMap attributes = fisherOwner.getAttributes();
        // The level cast means this only works on the server side. Luck is the hook's fish luck
        // plus the owner's LUCK attribute when it has one: for example, fish luck 2 and a luck
        // attribute of 1.5 give 3.5.
        return new  LootParams.Builder(
                (ServerLevel)(entity.level()))
                .withParameter(LootContextParams.ORIGIN, entity.position())
                .withParameter(LootContextParams.TOOL, rod)
                .withParameter(LootContextParams.THIS_ENTITY, entity)
                .withParameter(LootContextParams.ATTACKING_ENTITY, fisherOwner)
                .withLuck((float)(hook.getFishLuck() + (attributes.hasAttribute(Attributes.LUCK) ? attributes.getValue(Attributes.LUCK) : 0F)));
    }

    public static float getLureRate(IFishingHook fishingHook, Level level, BlockPos pos, boolean isRaining, boolean canSeeSky) {
        // The hook is passed as both receiver and argument, so the default chain reads the
        // attachment of this same hook.
        return fishingHook.getLureRate(fishingHook, level, pos, isRaining, canSeeSky);
    }

    public static float getHookRate(IFishingHook fishingHook, Level level, BlockPos pos, boolean isRaining, boolean canSeeSky) {
        return fishingHook.getHookRate(fishingHook, level, pos, isRaining, canSeeSky);
    }
}
