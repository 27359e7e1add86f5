/*
 * Hooks LootParams.Builder.create. For fishing loot, it adds the hook's bait to the parameters and
 * lets the rod and bait items adjust the map before the LootParams object is built. After
 * creation, it records the param set on the result so LootContextMixin can read it back. Rod and
 * bait come from the FISHING_HOOK_DATA attachment on the hook entity.
 */
package com.fendevio.arcanumlib.mixins;

import com.fendevio.arcanumlib.mixinsAPI.ILootParamsExtension;
import com.fendevio.arcanumlib.modules.fishing.FishingExtraLootContextParams;
import com.fendevio.arcanumlib.modules.fishing.FishingHookData;
import com.fendevio.arcanumlib.modules.fishing.IFishBait;
import com.fendevio.arcanumlib.modules.fishing.IFishingHook;
import com.fendevio.arcanumlib.modules.fishing.IFishingRod;
import com.fendevio.arcanumlib.registry.ArcanumAttachments;

import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LootParams.Builder.class)
public class LootParams$BuilderMixin {
    @Shadow
    @Final
    private Map<LootContextParam<?>, Object> params;

    /**
     * Injecting at the LootParams construction, rather than at return, means entries put into
     * params here are present in the map that the new LootParams receives.
     */
    @Inject(method = "create", at = @At(value = "NEW", target = "(Lnet/minecraft/server/level/ServerLevel;Ljava/util/Map;Ljava/util/Map;F)Lnet/minecraft/world/level/storage/loot/LootParams;"))
    private void createParams(LootContextParamSet paramSet, CallbackInfoReturnable<LootParams> cir) {
        // Only loot generated with the fishing param set is touched.
        if (!paramSet.equals(LootContextParamSets.FISHING)) return;
        // The handler does nothing unless this entity is an IFishingHook owned by a LivingEntity,
        // because the rod and bait hooks below need that owner.
        if (!(params.get(LootContextParams.THIS_ENTITY) instanceof IFishingHook hook) || !(hook.getOwner() instanceof LivingEntity owner)) return;

        FishingHookData data = hook.getData(ArcanumAttachments.FISHING_HOOK_DATA);

        ItemStack bait = data.getBait();

        ItemStack rod = data.getRod();

        // The bait goes into the parameters whether or not the rod takes part in the hooks below.
        params.put(FishingExtraLootContextParams.FISH_BAIT, bait);

        // The bait's hook runs only when the rod is an IFishingRod. It runs after the rod's hook,
        // so it sees any entries the rod added or changed.
        if (rod.getItem() instanceof IFishingRod fishingRod) {

            fishingRod.modifyLootParams(owner, hook, rod, params);

            if (bait.getItem() instanceof IFishBait fishBait){
                fishBait.modifyLootParams(owner, hook, bait, params);
            }
        }


    }

    /**
     * At return the built LootParams exists, and the param set used to create it is stored on it.
     */
    @Inject(method = "create", at = @At("RETURN"))
    private void setParamSet(LootContextParamSet paramSet, CallbackInfoReturnable<LootParams> cir) {
        (((ILootParamsExtension) cir.getReturnValue())).arcanumlib$setParamSet(paramSet);
    }
}
