/*
 * Same fields as the damage context but a separate type, so listeners can tell the two kinds of
 * request apart by record class.
 */
package com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.contexts;

import com.fendevio.arcanumlib.modules.attribute.events.LivingGetAttributeAdjustmentEvent;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public record LivingHurtContext(LivingEntity target, DamageSource source, float damage) implements LivingGetAttributeAdjustmentEvent.IContext {
}
