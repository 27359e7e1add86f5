/*
 * Registered kind of function operator, holding the codec that reads it.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.operator;

import com.mojang.serialization.MapCodec;

public record FunctionOperatorType(MapCodec<? extends FunctionOperator> codec) {
}
