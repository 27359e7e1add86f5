/*
 * Hooks that an item implements to act as a fishing rod. By default they leave the hook and loot
 * parameters unchanged and pass rates through. Rates that arrive here already include the bait's
 * change, because IFishingHook consults the rod last.
 */
package com.fendevio.arcanumlib.modules.fishing;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/**
 * Interface for items that can be used as rods.
 */
public interface IFishingRod {

    default void modifyHook(LivingEntity fisherOwner, IFishingHook hook, ItemStack rod) {
    }


    /**
     * 修改钓鱼参数
     */
    default void modifyLootParams(LivingEntity fisherOwner, IFishingHook hook, ItemStack rod, Map<LootContextParam<?>, Object> lootContextParams) {
    }

    /**
     * 消耗鱼饵
     */
    default void consumeBait(LivingEntity fisherOwner, IFishingHook hook, ItemStack rod, ItemStack bait) {
        // Bait items that implement IFishBait decide their own consumption; any other item loses
        // exactly one from its stack.
        if (bait.getItem() instanceof IFishBait fishBait) {
            fishBait.consumeBait(fisherOwner, hook, rod, bait);
        } else {
            bait.shrink(1);
        }
    }

    default float getLureRate(IFishingHook fishingHook, Level level, ItemStack rod, BlockPos pos, boolean isRaining, boolean canSeeSky, float initialRate) {
        // Returning initialRate makes the bait-adjusted rate the final value.
        return initialRate;
    }

    default float getHookRate(IFishingHook fishingHook, Level level, ItemStack rod, BlockPos pos, boolean isRaining, boolean canSeeSky, float initialRate) {
        return initialRate;
    }
}
