/*
 * Wraps each Player.attack call in an adjustment scope. At the head of attack, it opens an
 * AdjustmentScope with an AttackingContext for this player and its target and pushes it on a
 * per-player stack. At each return, it pops the newest scope and closes it, so scopes close in the
 * reverse order they were opened.
 */
package com.fendevio.arcanumlib.mixins;

import com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.AdjustmentScope;
import com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.contexts.AttackingContext;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerMixin {

    /**
     * A deque rather than a single field, so a re-entrant attack on the same player closes its own
     * scope before the outer one.
     */
    @Unique
    private final Deque<AdjustmentScope> arcanumlib$attackScopes = new ArrayDeque<>();

    @Inject(method = "attack", at = @At("HEAD"))
    private void arcanumlib$openAttackAdjustments(Entity target, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a Player at compile
        // time.
        arcanumlib$attackScopes.push(AdjustmentScope.open(new AttackingContext((Player) (Object) this, target)));
    }

    @Inject(method = "attack", at = @At("RETURN"))
    private void arcanumlib$closeAttackAdjustments(Entity target, CallbackInfo ci) {
        // pop() throws on an empty deque, so a return with no matching open scope is skipped.
        if (!arcanumlib$attackScopes.isEmpty()) {
            arcanumlib$attackScopes.pop().close();
        }
    }
}
