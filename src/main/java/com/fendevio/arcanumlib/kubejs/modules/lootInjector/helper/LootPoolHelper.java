/*
 * Gives scripts a fresh, empty vanilla loot pool builder on each call.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import net.minecraft.world.level.storage.loot.LootPool;

public class LootPoolHelper {

    public static LootPool.Builder builder() {
        return new LootPool.Builder();
    }

}
