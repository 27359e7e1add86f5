/*
 * Contract for a fishing hook entity that may fish in fluids other than water. Most behavior
 * defers to the IFishMediaType from getFishMediaType, including where fishing is allowed, the loot
 * table, the particles and the splash sound. Lure and hook rates start from the medium's value,
 * then pass through the bait item and then the rod item stored in the hook's FISHING_HOOK_DATA
 * attachment, and each of these can replace the value. Loot params combine the FishingHooks
 * builder with this hook's modifyLootParams and are created against the fishing parameter set.
 */
package com.fendevio.arcanumlib.modules.fishing;

import com.fendevio.arcanumlib.modules.fishing.fishMediaTypes.IFishMediaType;
import com.fendevio.arcanumlib.registry.ArcanumAttachments;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

/**
 * interface for other catch something
 */
public interface IFishingHook extends TraceableEntity, IAttachmentHolder {


    /**
     * whether the provider could fish here, defaults is water block.
     */
    default boolean canFishAt(Level level, LivingEntity fisherOwner, BlockPos pos, FluidState fluidState) {
        // Hands this hook to the medium, which decides whether the fluid at pos can be fished.
        return getFishMediaType().isAvailableFluid(level, fisherOwner, this, pos, fluidState);
    }



    /** The medium the provider is in, defaults to water */
    default IFishMediaType getFishMediaType() {
        // Overriding only this method switches the fishable fluid check, loot table, effects,
        // sound and base rates together.
        return FishMediaTypes.WATER;
    }


    default LootTable getLootTable(ServerLevel level, BlockPos blockPos, FluidState fluidState) {
        return getFishMediaType().getLootTable(level, blockPos, fluidState);
    }

    void setFishSpeed(float speed);

    float getFishSpeed();

    void setFishLuck(float luck);

    float getFishLuck();

    boolean isBiting();

    /**
     * 开阔水域
     */
    boolean isOpenWaterFishing();

    /**
     * Handle item drop when the provider retrieves it.
     *
     * @return The damage stack on the fishing tool for the retrieved item.
     */
    int retrieve(ItemStack stack);

    default float getLureRate(IFishingHook fishingHook, Level level, BlockPos pos, boolean isRaining, boolean canSeeSky) {
        // Order matters: the bait receives the medium's rate as initialRate, and the rod receives
        // the bait's result, so the rod decides last. Example: a medium rate of 1.0, a bait that
        // doubles it to 2.0, and a rod that adds 0.5 give 2.5.
        float fishMediaRate = getFishMediaType().getLureRate(this, level, pos, isRaining, canSeeSky);
        // Reads the attachment from the argument rather than from this; FishingHooks passes the
        // same object for both.
        FishingHookData fishingHookData = fishingHook.getData(ArcanumAttachments.FISHING_HOOK_DATA);
        ItemStack baitStack = fishingHookData.getBait();
        // Items that are not IFishBait, including the empty stack, leave the rate unchanged.
        if (baitStack.getItem() instanceof IFishBait fishBait)
            fishMediaRate = fishBait.getLureRate(fishingHook, level, baitStack, pos, isRaining, canSeeSky, fishMediaRate);
        ItemStack rodStack = fishingHookData.getRod();
        if (rodStack.getItem() instanceof IFishingRod rod)
            fishMediaRate = rod.getLureRate(fishingHook, level, rodStack, pos, isRaining, canSeeSky, fishMediaRate);
        return fishMediaRate;
    }

    default float getHookRate(IFishingHook fishingHook, Level level, BlockPos pos, boolean isRaining, boolean canSeeSky) {
        // Follows the same chain as getLureRate: medium, then bait, then rod.
        float fishMediaRate = getFishMediaType().getHookRate(this, level, pos, isRaining, canSeeSky);
        FishingHookData fishingHookData = fishingHook.getData(ArcanumAttachments.FISHING_HOOK_DATA);
        ItemStack baitStack = fishingHookData.getBait();
        if (baitStack.getItem() instanceof IFishBait fishBait)
            fishMediaRate = fishBait.getHookRate(fishingHook, level, baitStack, pos, isRaining, canSeeSky, fishMediaRate);
        ItemStack rodStack = fishingHookData.getRod();
        if (rodStack.getItem() instanceof IFishingRod rod)
            fishMediaRate = rod.getHookRate(fishingHook, level, rodStack, pos, isRaining, canSeeSky, fishMediaRate);
        return fishMediaRate;
    }

    default LootParams buildLootParams(LivingEntity fisherOwner, ItemStack rod, ItemStack bait) {
        LootParams.Builder builder = FishingHooks.buildLootParams(fisherOwner, this, rod, bait);
        // Runs after the shared parameters are set, and create then checks the builder against
        // LootContextParamSets.FISHING, so the parameters that set requires must be present.
        this.modifyLootParams(builder, fisherOwner, rod, bait);
        return builder.create(LootContextParamSets.FISHING);
    }

    default void modifyLootParams(LootParams.Builder builder, LivingEntity fisherOwner, ItemStack rod, ItemStack bait) {

    }

    default void consumeBait(IFishingRod fishingRod, Player player, ItemStack rod, ItemStack bait) {
        // Leaves bait consumption to the rod, whose default hands it to the bait item or shrinks
        // the stack by one.
        fishingRod.consumeBait(player, this, rod, bait);
    }

    /**
     * Particle effect for bubble trails, defaults to water bubble.
     */
    default ParticleOptions getBubbleParticle() {
        // This and the three methods below take their effect straight from the medium.
        return this.getFishMediaType().getBubbleParticle();
    }

    /**
     * Particle effect for fishing trails, defaults to water fishing.
     */
    default ParticleOptions getFishingParticle() {
        return this.getFishMediaType().getFishingParticle();
    }

    /**
     * Particle effect for splashes, defaults to water splash.
     */
    default ParticleOptions getSplashParticle() {
        return this.getFishMediaType().getSplashParticle();
    }

    /**
     * Play a splash sound, defaults to water splash.
     */
    default SoundEvent getSplashSound() {
        return this.getFishMediaType().getSplashSound();
    }


}
