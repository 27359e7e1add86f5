package com.fendevio.arcanumlib.modules.loot.lootInjector.operator;

import com.mojang.serialization.MapCodec;

/**
 * Registered type of an {@link EntryOperator}, holding its codec.
 */
public record EntryOperatorType(MapCodec<? extends EntryOperator> codec) {}
