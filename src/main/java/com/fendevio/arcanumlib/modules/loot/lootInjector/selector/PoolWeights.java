/*
 * Sums the static roll weights of a pool's entries, recursing into composite entries;
 * TotalWeightInRange checks this total.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.selector;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.CompositeEntryBase;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;

/**
 * Computes the (static) total roll weight of a loot pool.
 */
public final class PoolWeights {
    public static int total(LootPool pool) {
        int total = 0;
        for (int i = 0; i < pool.entries.size(); i++) {
            total += of(pool.entries.get(i));
        }
        return total;
    }

    public static int of(LootPoolEntryContainer entry) {
        if (entry instanceof LootPoolSingletonContainer singleton) {
            // Negative weights count as zero, so entries weighing 3 and -2 total 3.
            return Math.max(singleton.weight, 0);
        }
        // A composite contributes the sum of its children at any depth and no weight of its own;
        // entries of any other kind add nothing.
        if (entry instanceof CompositeEntryBase composite) {
            int total = 0;
            for (int i = 0; i < composite.children.size(); i++) {
                total += of(composite.children.get(i));
            }
            return total;
        }
        return 0;
    }

    private PoolWeights() {
    }
}
