/*
 * Generates a setter for Weight's value field. @Mutable allows the write even though that field is
 * final.
 */
package com.fendevio.arcanumlib.mixins;

import net.minecraft.util.random.Weight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Weight.class)
public interface IWeightAccessor {
    @Accessor("value")
    @Mutable
    void arcanumlib$setValue(int value);
}
