/*
 * Plain water fishing that keeps every interface default: any water fluid is fishable, but only
 * water source blocks count toward open water.
 */
package com.fendevio.arcanumlib.modules.fishing.fishMediaTypes;

import com.fendevio.arcanumlib.modules.fishing.IFishingHook;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;

public class WaterMedia implements IFishMediaType {
    @Override
    public boolean isAvailableFluid(Level level, LivingEntity owner, IFishingHook hook, BlockPos blockPos, FluidState fluidState) {
        return fluidState.is(FluidTags.WATER);
    }

    @Override
    public boolean isOpenWaterFluid(Level level, BlockPos pos, FluidState fluidState) {
        // Flowing water in a scanned layer makes that layer INVALID, so open water needs source
        // water throughout.
        return fluidState.is(FluidTags.WATER) && fluidState.isSource();
    }
}
