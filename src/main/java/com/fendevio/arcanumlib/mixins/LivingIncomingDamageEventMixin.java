/*
 * Freezes the damage amount of a LivingIncomingDamageEvent whose source carries the UNMODIFIABLE
 * damage tag. Any setAmount call on such an event is cancelled before its body runs, so the amount
 * stays as the event was created.
 */
package com.fendevio.arcanumlib.mixins;

import com.fendevio.arcanumlib.registry.ArcanumTags;

import net.minecraft.world.damagesource.DamageSource;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingIncomingDamageEvent.class)
public abstract class LivingIncomingDamageEventMixin {

    @Shadow
    public abstract DamageSource getSource();

    @Inject(method = "setAmount", at = @At("HEAD"), cancellable = true)
    private void setAmount(float newDamage, CallbackInfo ci) {
        if (this.getSource().is(ArcanumTags.Damage.UNMODIFIABLE)) {
            ci.cancel();
        }
    }
}
