/*
 * Reads and replaces the weight held by a WeightedEntry.IntrusiveBase. @Mutable lets the setter
 * write the final weight field after the entry has been constructed.
 */
package com.fendevio.arcanumlib.mixins;

import net.minecraft.util.random.Weight;
import net.minecraft.util.random.WeightedEntry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(WeightedEntry.IntrusiveBase.class)
public interface IntrusiveBaseWeightAccessor {
    @Accessor("weight")
    @Mutable
    void arcanumlib$setWeight(Weight weight);
    @Accessor("weight")
    Weight arcanumlib$getWeight();
}
