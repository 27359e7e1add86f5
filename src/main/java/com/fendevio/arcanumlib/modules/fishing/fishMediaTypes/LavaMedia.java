/*
 * Fishing medium for lava: any lava fluid can be fished, catches roll on the library's lava loot
 * table, and the bubble, fishing, splash particles and splash sound are swapped for lava and flame
 * variants. Fluid height keeps the interface default, so floating follows the lava's own surface
 * height.
 */
package com.fendevio.arcanumlib.modules.fishing.fishMediaTypes;

import com.fendevio.arcanumlib.ArcanumLib;
import com.fendevio.arcanumlib.modules.fishing.IFishingHook;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootTable;

public class LavaMedia implements IFishMediaType {
    public static final ResourceKey<LootTable>LAVA_FISHING = ResourceKey.create(Registries.LOOT_TABLE, ArcanumLib.id("gameplay/fishing/lava"));
    @Override
    public boolean isAvailableFluid(Level level, LivingEntity owner, IFishingHook hook, BlockPos blockPos, FluidState fluidState) {
        // Flowing and source lava both qualify here; only the open-water check is stricter.
        return fluidState.is(FluidTags.LAVA);
    }

    @Override
    public boolean isOpenWaterFluid(Level level, BlockPos pos, FluidState fluidState) {
        // Only lava source blocks count, so a flowing lava block in a scanned layer makes that
        // layer INVALID and the open-water check fails.
        return fluidState.is(FluidTags.LAVA) && fluidState.isSource();
    }

    @Override
    public LootTable getLootTable(ServerLevel level, BlockPos blockPos, FluidState fluidState) {
        return level.getServer().reloadableRegistries().getLootTable(LAVA_FISHING);
    }

    @Override
    public ParticleOptions getBubbleParticle() {
        return ParticleTypes.LAVA;
    }

    @Override
    public ParticleOptions getFishingParticle() {
        return ParticleTypes.FLAME;
    }

    @Override
    public ParticleOptions getSplashParticle() {
        return ParticleTypes.LAVA;
    }

    @Override
    public SoundEvent getSplashSound() {
        return SoundEvents.LAVA_POP;
    }

    @Override
    public float getLureRate(IFishingHook fishingHook, Level level, BlockPos blockPos, boolean isRaining, boolean canSeeSky) {
        // Rain and sky access are ignored, so lava fishing keeps the same pace underground, and
        // the hook rate below does the same.
        return geBaseLureRate();
    }

    @Override
    public float getHookRate(IFishingHook fishingHook, Level level, BlockPos blockPos, boolean isRaining, boolean canSeeSky) {
        return getBaseHookRate();
    }
}
