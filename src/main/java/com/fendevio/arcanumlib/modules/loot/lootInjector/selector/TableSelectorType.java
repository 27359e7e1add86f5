/*
 * Registry value carrying the MapCodec that decodes one table selector kind.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.selector;

import com.mojang.serialization.MapCodec;

public record TableSelectorType(MapCodec<? extends TableSelector> codec) {
}
