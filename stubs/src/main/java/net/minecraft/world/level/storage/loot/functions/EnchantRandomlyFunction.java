// Stand-in for Minecraft's EnchantRandomlyFunction (named only: the stand-in has no enchanting; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.HolderLookup;

public class EnchantRandomlyFunction {
    private EnchantRandomlyFunction() {
    }

    public static LootItemConditionalFunction.Builder<?> randomEnchantment() {
        return UnsupportedFunction.builder("enchant_randomly");
    }

    public static LootItemConditionalFunction.Builder<?> randomApplicableEnchantment(HolderLookup.Provider registries) {
        return UnsupportedFunction.builder("enchant_randomly");
    }
}
