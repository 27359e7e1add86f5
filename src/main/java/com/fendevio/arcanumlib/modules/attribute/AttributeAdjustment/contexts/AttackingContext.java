/*
 * Context record naming an attacker and its target, so adjustment listeners reading getContext()
 * can tailor adjustments to that attack.
 */
package com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.contexts;

import com.fendevio.arcanumlib.modules.attribute.events.LivingGetAttributeAdjustmentEvent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public record AttackingContext(LivingEntity attacker, Entity target) implements LivingGetAttributeAdjustmentEvent.IContext {
}
