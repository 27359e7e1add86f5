/*
 * Exposes the LootContextParamSet that built a loot context by reading it from the context's
 * LootParams. That value is recorded by LootParams$BuilderMixin when Builder.create returns.
 */
package com.fendevio.arcanumlib.mixins;

import com.fendevio.arcanumlib.mixinsAPI.ILootContextExtension;
import com.fendevio.arcanumlib.mixinsAPI.ILootParamsExtension;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(LootContext.class)
public class LootContextMixin implements ILootContextExtension {
    @Shadow
    @Final
    private LootParams params;

    @Override
    public LootContextParamSet arcanumlib$getParamSet() {
        return ((ILootParamsExtension) params).arcanumlib$getParamSet();
    }
}
