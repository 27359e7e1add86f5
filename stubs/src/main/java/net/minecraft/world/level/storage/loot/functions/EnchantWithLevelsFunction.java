// Stand-in for Minecraft's EnchantWithLevelsFunction (named only: the stand-in has no enchanting table; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class EnchantWithLevelsFunction {
    private EnchantWithLevelsFunction() {
    }

    public static LootItemConditionalFunction.Builder<?> enchantWithLevels(HolderLookup.Provider registries, NumberProvider levels) {
        return UnsupportedFunction.builder("enchant_with_levels");
    }
}
