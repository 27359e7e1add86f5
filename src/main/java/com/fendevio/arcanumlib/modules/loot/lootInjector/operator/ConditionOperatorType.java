/*
 * Holds the map codec that reads one kind of condition operator.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.operator;

import com.mojang.serialization.MapCodec;

public record ConditionOperatorType(MapCodec<? extends ConditionOperator> codec) {
}
