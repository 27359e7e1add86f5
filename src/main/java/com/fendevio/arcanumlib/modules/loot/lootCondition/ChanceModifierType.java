/*
 * Pairs one kind of chance modifier with the MapCodec that decodes its fields.
 */
package com.fendevio.arcanumlib.modules.loot.lootCondition;

import com.mojang.serialization.MapCodec;

public record ChanceModifierType(MapCodec<? extends ChanceModifier> codec) {

}
