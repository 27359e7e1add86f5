/*
 * Describes one medium a fishing hook can be cast into: which positions qualify, the particles,
 * sound and loot table it uses, the fluid height used for floating, and lure and hook rate
 * modifiers. Implementations must supply isAvailableFluid and isOpenWaterFluid, and everything
 * else has defaults. The open-water check builds on isOpenWaterFluid by classifying single blocks,
 * then 5x5 layers, then a stack of four layers.
 */
package com.fendevio.arcanumlib.modules.fishing.fishMediaTypes;

import com.fendevio.arcanumlib.modules.fishing.IFishingHook;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

public interface IFishMediaType {
    boolean isAvailableFluid(Level level, LivingEntity owner, IFishingHook hook, BlockPos blockPos, FluidState fluidState);

    boolean isOpenWaterFluid(Level level, BlockPos pos, FluidState fluidState);

    default ParticleOptions getBubbleParticle() {
        return ParticleTypes.BUBBLE;
    }

    default ParticleOptions getFishingParticle() {
        return ParticleTypes.FISHING;
    }

    default ParticleOptions getSplashParticle() {
        return ParticleTypes.SPLASH;
    }

    default LootTable getLootTable(ServerLevel level, BlockPos blockPos, FluidState fluidState) {
        return level.getServer().reloadableRegistries().getLootTable(BuiltInLootTables.FISHING);
    }

    default int getMinLureTicks(IFishingHook fishingHook, Level level, BlockPos blockPos) {
        return 100;
    }

    default int getMaxLureTicks(IFishingHook fishingHook, Level level, BlockPos blockPos) {
        return 600;
    }

    default SoundEvent getSplashSound() {
        return SoundEvents.FISHING_BOBBER_SPLASH;
    }

    /**
     * Floats whenever getFluidHeight reported any height above zero.
     */
    default boolean isFloatingInFluid(Level level, BlockPos blockPos, FluidState fluidState,float fluidHeight) {
        return fluidHeight > 0.0f;
    }


    /**
     * Hands off to the hook's canFishAt with the owner's level; an owner that is not a
     * LivingEntity, including null, gives false.
     */
    default boolean isFishingFluidBlock(IFishingHook fishingHook, BlockPos pos, BlockState state) {
        Entity owner = fishingHook.getOwner();
        if (owner instanceof LivingEntity livingEntity) {
            return fishingHook.canFishAt(livingEntity.level(), livingEntity, pos, state.getFluidState());
        } else {
            return false;
        }
    }

    /**
     * Scans the 5x5 layers from one below pos to two above it. Every layer must be uniform, the
     * first must be inside the fluid, and once a layer is above the fluid no later layer may be
     * inside it. For example, inside, inside, above, above returns true; inside, above, inside
     * fails at the third layer; an all-above stack fails at the first. The break only leaves the
     * switch, so waterType then takes the layer's type.
     */
    default boolean calculateOpenWater(Level level, IFishingHook hook, BlockPos pos) {
        OpenWaterType waterType = OpenWaterType.INVALID;

        for(int y = -1; y <= 2; ++y) {
            OpenWaterType layerType = this.getOpenWaterTypeForArea(level, hook, pos.offset(-2, y, -2), pos.offset(2, y, 2));
            switch (layerType) {
                case ABOVE_WATER -> {
                    if (waterType != OpenWaterType.INVALID) {
                        break;
                    }

                    return false;
                }
                case INSIDE_WATER -> {
                    if (waterType != OpenWaterType.ABOVE_WATER) {
                        break;
                    }

                    return false;
                }
                case INVALID -> {
                    return false;
                }
            }

            waterType = layerType;
        }

        return true;
    }

    default OpenWaterType getOpenWaterTypeForArea(Level level, IFishingHook hook, BlockPos firstPos, BlockPos secondPos) {
        // Reduces the box pairwise: any mismatch yields INVALID, and INVALID then sticks because
        // it differs from every other type.
        return BlockPos.betweenClosedStream(firstPos, secondPos).map((pos) -> {
            return this.getOpenWaterTypeForBlock(level, hook, pos);
        }).reduce((firstState, secondState) -> {
            return firstState == secondState ? firstState : OpenWaterType.INVALID;
        }).orElse(OpenWaterType.INVALID);
    }

    default OpenWaterType getOpenWaterTypeForBlock(Level level, IFishingHook hook, BlockPos pos) {
        BlockState blockstate = level.getBlockState(pos);
        // Air and lily pads count as the space above the fluid.
        if (!blockstate.isAir() && !blockstate.is(Blocks.LILY_PAD)) {
            FluidState fluidstate = blockstate.getFluidState();

            // A solid block, or a non-solid block whose fluid this medium rejects, makes the area
            // invalid.
            return this.isOpenWaterFluid(level, pos, fluidstate) && blockstate.getCollisionShape(level, pos).isEmpty() ? OpenWaterType.INSIDE_WATER : OpenWaterType.INVALID;
        } else {
            return OpenWaterType.ABOVE_WATER;
        }
    }

    enum OpenWaterType {
        ABOVE_WATER,
        INSIDE_WATER,
        INVALID
    }

    default float getFluidHeight(Level level, BlockPos blockPos, FluidState fluidState) {
        return fluidState.getHeight(level, blockPos);
    }

    /**
     * Starts at the base rate, adds 0.25 in rain and subtracts 0.5 without sky; raining with no
     * sky gives 1.0 + 0.25 - 0.5 = 0.75.
     */
    default float getLureRate(IFishingHook fishingHook, Level level, BlockPos blockPos, boolean isRaining, boolean canSeeSky) {
        float rate = geBaseLureRate();
        if (isRaining){
            rate += 0.25F;
        }
        if (!canSeeSky){
            rate -= 0.5F;
        }
        return rate;
    }

    /**
     * Same adjustments as getLureRate, applied to the base hook rate.
     */
    default float getHookRate(IFishingHook fishingHook, Level level, BlockPos blockPos, boolean isRaining, boolean canSeeSky) {
        float rate = getBaseHookRate();
        if (isRaining){
            rate += 0.25F;
        }
        if (!canSeeSky){
            rate -= 0.5F;
        }
        return rate;
    }

    default float geBaseLureRate() {
        return 1.0F;
    }

    default float getBaseHookRate() {
        return 1.0F;
    }
}
