/*
 * Registry entry holding the MapCodec that decodes one kind of table operator.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.operator;

import com.mojang.serialization.MapCodec;

public record TableOperatorType(MapCodec<? extends TableOperator> codec) {
}
