// Stand-in for Minecraft's ApplyBonusCount (named only: the stand-in runs only enchanted_count_increase of the enchantment functions; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Every argument is ignored and all four builders give the same function, unlike Minecraft, where
 * each builder picks its own bonus formula.
 */
public class ApplyBonusCount {
    private ApplyBonusCount() {
    }

    public static LootItemConditionalFunction.Builder<?> addBonusBinomialDistributionCount(Holder<Enchantment> enchantment, float probability, int extraRounds) {
        return UnsupportedFunction.builder("apply_bonus");
    }

    public static LootItemConditionalFunction.Builder<?> addOreBonusCount(Holder<Enchantment> enchantment) {
        return UnsupportedFunction.builder("apply_bonus");
    }

    public static LootItemConditionalFunction.Builder<?> addUniformBonusCount(Holder<Enchantment> enchantment) {
        return UnsupportedFunction.builder("apply_bonus");
    }

    public static LootItemConditionalFunction.Builder<?> addUniformBonusCount(Holder<Enchantment> enchantment, int bonusMultiplier) {
        return UnsupportedFunction.builder("apply_bonus");
    }
}
