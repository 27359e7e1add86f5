/*
 * Fishing medium for the space below the world: a position qualifies by height alone, catches roll
 * on the library's void loot table, and the fixed fluid height of 0.5 keeps the hook floating
 * there.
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
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootTable;

public class VoidMedia implements IFishMediaType {
    public static final ResourceKey<LootTable>VOID_FISHING = ResourceKey.create(Registries.LOOT_TABLE, ArcanumLib.id("gameplay/fishing/void"));
    @Override
    public boolean isAvailableFluid(Level level, LivingEntity owner, IFishingHook hook, BlockPos blockPos, FluidState fluidState) {
        // Needs y at or below one less than the minimum build height; with a minimum of -64, y
        // must be -65 or lower.
        return blockPos.getY() <= level.getMinBuildHeight() - 1;
    }

    @Override
    public LootTable getLootTable(ServerLevel level, BlockPos blockPos, FluidState fluidState) {
        return level.getServer().reloadableRegistries().getLootTable(VOID_FISHING);
    }

    @Override
    public boolean isOpenWaterFluid(Level level, BlockPos pos, FluidState fluidState) {
        // Accepts any fluid state, so in the open-water scan only air and collision shapes decide
        // each block's type.
        return true;
    }

    @Override
    public float getFluidHeight(Level level, BlockPos blockPos, FluidState fluidState) {
        return 0.5f;
    }

    @Override
    public float getLureRate(IFishingHook fishingHook, Level level, BlockPos blockPos, boolean isRaining, boolean canSeeSky) {
        // Weather and sky are ignored for both rates.
        return geBaseLureRate();
    }

    @Override
    public float getHookRate(IFishingHook fishingHook, Level level, BlockPos blockPos, boolean isRaining, boolean canSeeSky) {
        return getBaseHookRate();
    }
}
