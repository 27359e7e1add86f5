/*
 * Adds a field to LootParams that holds the LootContextParamSet used to create it.
 * LootParams$BuilderMixin writes the field at the end of Builder.create, and LootContextMixin
 * reads it back through the extension interface.
 */
package com.fendevio.arcanumlib.mixins;

import com.fendevio.arcanumlib.mixinsAPI.ILootParamsExtension;

import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LootParams.class)
public class LootParamsMixin implements ILootParamsExtension {
    /**
     * Remains null until the setter runs.
     */
    @Unique
    private LootContextParamSet arcanumlib$paramSet;

    @Override
    public LootContextParamSet arcanumlib$getParamSet() {
        return arcanumlib$paramSet;
    }

    @Override
    public void arcanumlib$setParamSet(LootContextParamSet paramSet) {
        this.arcanumlib$paramSet = paramSet;
    }
}
