/*
 * Context record wrapping a loot context and its parameter set, letting adjustment listeners
 * inspect loot inputs before supplying adjustments.
 */
package com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.contexts;

import com.fendevio.arcanumlib.modules.attribute.events.LivingGetAttributeAdjustmentEvent;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public record LootInfoContext(LootContext lootContext, LootContextParamSet lootContextParamSet) implements LivingGetAttributeAdjustmentEvent.IContext {
}
