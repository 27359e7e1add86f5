/*
 * Pairs a function selector variant's codec with its registered name.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.selector;

import com.mojang.serialization.MapCodec;

public record FunctionSelectorType(MapCodec<? extends FunctionSelector> codec) {
}
