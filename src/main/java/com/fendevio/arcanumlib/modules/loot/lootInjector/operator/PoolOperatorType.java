/*
 * Registered kind of pool operator, holding the codec that reads it.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.operator;

import com.mojang.serialization.MapCodec;

public record PoolOperatorType(MapCodec<? extends PoolOperator> codec) {

}
