/*
 * Gives an attribute instance a living-entity owner that can be set and read back. The getter is
 * nullable, so callers must handle a missing owner.
 */
package com.fendevio.arcanumlib.mixinsAPI;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

public interface IAttributeInstanceExtension {
    @Nullable
    LivingEntity arcanumlib$getOwner();

    void arcanumlib$setOwner(LivingEntity owner);
}
