/*
 * Defines one extra loot context parameter that carries the bait stack, with its id built by
 * ArcanumLib.id.
 */
package com.fendevio.arcanumlib.modules.fishing;

import com.fendevio.arcanumlib.ArcanumLib;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class FishingExtraLootContextParams {
    public static final LootContextParam<ItemStack> FISH_BAIT = create("fish_bait");

    private static <T> LootContextParam<T> create(String name) {
        return new LootContextParam<>(ArcanumLib.id(name));
    }
}
