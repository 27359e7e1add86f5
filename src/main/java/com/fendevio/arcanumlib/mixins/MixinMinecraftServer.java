/*
 * Reapplies all loot injectors after each resource reload, once the reload future completes. The
 * work runs on the server thread, and only when the reload finished without an exception. A failed
 * reload skips it.
 */
package com.fendevio.arcanumlib.mixins;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorApplier;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MinecraftServer.class, priority = 900)
public class MixinMinecraftServer {
    @Inject(method = "reloadResources", at = @At("TAIL"))
    private void arcanumlib$reapplyLootInjectors(Collection<String> packs, CallbackInfoReturnable<CompletableFuture<Void>> cir) {
        CompletableFuture<Void> future = cir.getReturnValue();
        // If reloadResources returns no future, there is nothing to wait on and no reapply is
        // scheduled.
        if (future == null) return;
        MinecraftServer server = (MinecraftServer) (Object) this;
        // Reapply the loot injectors on the server thread once the reload finished without error.
        future.handleAsync((value, throwable) -> {
            if (throwable == null) LootInjectorApplier.applyAll(server);
            return value;
        }, server);
    }
}
