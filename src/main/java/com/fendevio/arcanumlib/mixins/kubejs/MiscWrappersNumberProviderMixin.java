/*
 * Short-circuits KubeJS number-provider wrapping when the script value is already a
 * NumberProvider. That value is returned unchanged and the wrapper's own conversion never runs.
 * require = 0 lets loading continue even if the target method cannot be found.
 */
package com.fendevio.arcanumlib.mixins.kubejs;

import dev.latvian.mods.kubejs.plugin.builtin.wrapper.MiscWrappers;
import dev.latvian.mods.rhino.Context;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MiscWrappers.class, remap = false)
public interface MiscWrappersNumberProviderMixin {

    @Inject(
            method = "wrapNumberProvider",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private static void arcanumlib$acceptExistingProvider(Context cx, Object value, CallbackInfoReturnable<NumberProvider> cir) {
        // Any other value falls through to the original method body unchanged.
        if (value instanceof NumberProvider provider) {
            cir.setReturnValue(provider);
        }
    }
}
