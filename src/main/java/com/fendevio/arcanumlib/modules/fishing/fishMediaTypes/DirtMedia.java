/*
 * Fishing medium that makes dirt fishable: a spot counts when the block directly beneath it is
 * dirt, whatever fluid is there, and catches roll on the library's own dirt loot table.
 */
package com.fendevio.arcanumlib.modules.fishing.fishMediaTypes;

import com.fendevio.arcanumlib.ArcanumLib;
import com.fendevio.arcanumlib.modules.fishing.IFishingHook;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootTable;

public class DirtMedia implements IFishMediaType{
    public static final ResourceKey<LootTable>DIRT_FISHING = ResourceKey.create(Registries.LOOT_TABLE, ArcanumLib.id("gameplay/fishing/dirt"));
    @Override
    public boolean isAvailableFluid(Level level, LivingEntity owner, IFishingHook hook, BlockPos blockPos, FluidState fluidState) {
        // Checks one block below the given position, not the position itself, so fluidState plays
        // no part.
        return level.getBlockState(blockPos.below(1)).is(Blocks.DIRT);
    }

    @Override
    public LootTable getLootTable(ServerLevel level, BlockPos blockPos, FluidState fluidState) {
        return level.getServer().reloadableRegistries().getLootTable(DIRT_FISHING);
    }

    @Override
    public float getFluidHeight(Level level, BlockPos blockPos, FluidState fluidState) {
        // A fixed small positive height, so the default isFloatingInFluid test (height above zero)
        // passes over dirt.
        return 0.01f;
    }

    @Override
    public boolean isOpenWaterFluid(Level level, BlockPos pos, FluidState fluidState) {
        // Every block counts as open-water material; getOpenWaterTypeForBlock still rejects blocks
        // with a collision shape.
        return true;
    }

    @Override
    public float getLureRate(IFishingHook fishingHook, Level level, BlockPos blockPos, boolean isRaining, boolean canSeeSky) {
        // Rain and sky access are ignored here and in the hook rate, unlike the interface
        // defaults.
        return geBaseLureRate();
    }

    @Override
    public float getHookRate(IFishingHook fishingHook, Level level, BlockPos blockPos, boolean isRaining, boolean canSeeSky) {
        return getBaseHookRate();
    }
}
