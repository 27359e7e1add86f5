/*
 * Pairs an entry selector variant's codec with the name it is registered under.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.selector;

import com.mojang.serialization.MapCodec;

public record EntrySelectorType(MapCodec<? extends EntrySelector> codec) {
}
