/*
 * Hooks that an item implements to act as bait. By default they leave the hook and loot parameters
 * unchanged, consume one item, and return the incoming lure or hook rate as is. IFishingHook
 * passes the rate through the bait before the rod, and IFishingRod hands bait consumption to this
 * interface.
 */
package com.fendevio.arcanumlib.modules.fishing;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/**
 * Interface for items that can be used as bait
 */
public interface IFishBait {

    default void modifyHook(LivingEntity fisherOwner, IFishingHook hook, ItemStack bait) {
    }

    /**
     * 修改钓鱼参数
     */
    default void modifyLootParams(LivingEntity fisherOwner, IFishingHook hook, ItemStack bait, Map<LootContextParam<?>, Object> lootContextParams) {
    }

    default void consumeBait(LivingEntity fisherOwner, IFishingHook hook, ItemStack rod, ItemStack bait) {
        // Removes one item from the stack; a stack shrunk to zero counts as empty.
        bait.shrink(1);
    }



    default float getLureRate(IFishingHook fishingHook, Level level, ItemStack bait, BlockPos pos, boolean isRaining, boolean canSeeSky, float initialRate) {
        return initialRate;
    }

    default float getHookRate(IFishingHook fishingHook, Level level, ItemStack bait, BlockPos pos, boolean isRaining, boolean canSeeSky, float initialRate) {
        return initialRate;
    }
}
