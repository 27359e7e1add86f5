/*
 * Gives AttributeMap an owning LivingEntity, which LivingEntityMixin sets right after the map is
 * assigned in the entity's constructor. Each instance that getInstance returns is then stamped
 * with that owner if it has none yet, so AttributeInstanceMixin can post change events and look up
 * adjustments for the entity.
 */
package com.fendevio.arcanumlib.mixins;

import com.fendevio.arcanumlib.mixinsAPI.IAttributeInstanceExtension;
import com.fendevio.arcanumlib.mixinsAPI.IAttributeMapExtension;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(AttributeMap.class)
public class AttributeMapMixin implements IAttributeMapExtension {
    private @Unique LivingEntity arcanumlib$owner = null;

    @Override
    public @Nullable LivingEntity arcanumlib$getOwner() {
        return arcanumlib$owner;
    }

    @Override
    public void arcanumlib$setOwner(LivingEntity owner) {
        arcanumlib$owner = owner;
    }
    @ModifyReturnValue(method = "getInstance", at = @At("RETURN"))
    private AttributeInstance arcanumlib$bindInstanceOwner(AttributeInstance instance) {
        // getInstance can return null for an attribute the map lacks. The map's owner is only
        // copied onto an instance that has no owner, so an instance that already has one keeps it.
        if (instance != null && arcanumlib$owner != null) {
            var extension = (IAttributeInstanceExtension) instance;
            if (extension.arcanumlib$getOwner() == null) extension.arcanumlib$setOwner(arcanumlib$owner);
        }
        return instance;
    }
}
