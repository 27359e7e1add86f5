/*
 * Registry entry pairing one kind of condition selector with its dispatch MapCodec.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.selector;

import com.mojang.serialization.MapCodec;

public record ConditionSelectorType(MapCodec<? extends ConditionSelector> codec) {
}
