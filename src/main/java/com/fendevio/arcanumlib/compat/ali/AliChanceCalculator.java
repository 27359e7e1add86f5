/*
 * AliLootPlugin's chance-modifier hook multiplies ALI's incoming chance by the expression factor
 * returns. The result therefore stays symbolic rather than being evaluated here.
 */
package com.fendevio.arcanumlib.compat.ali;

import com.fendevio.arcanumlib.modules.loot.lootCondition.ChanceModifier;
import com.fendevio.arcanumlib.modules.loot.lootCondition.ChanceModifierCondition;
import com.yanny.aci.api.NumberExpr;

/**
 * Builds the ACI expression for the chance of a {@link ChanceModifierCondition}: its base chance,
 * folded through the pure modifiers it declares. Any other modifier leaves the chance unchanged.
 */
final class AliChanceCalculator {

    private AliChanceCalculator() {}

    /**
     * Modifiers fold in list order, so order changes the result. For example, base 0.5, then Apply
     * ADD 0.2, then Invert gives 1 - (0.5 + 0.2) = 0.3. Swapping the two modifiers gives (1 - 0.5)
     * + 0.2 = 0.7.
     */
    static NumberExpr factor(ChanceModifierCondition condition) {
        NumberExpr chance = NumberExpr.constant(condition.baseChance());
        for (ChanceModifier modifier : condition.modifiers()) {
            chance = foldPure(chance, modifier);
        }
        return chance;
    }

    private static NumberExpr foldPure(NumberExpr chance, ChanceModifier modifier) {
        return switch (modifier) {
            // SetChance throws away the accumulated expression, so any modifier before it has no
            // effect on the result.
            case ChanceModifier.SetChance setChance -> NumberExpr.constant(setChance.value());
            // For example, a chance of 1.3 clamped to [0, 1] becomes 1.
            case ChanceModifier.Clamp clamp -> NumberExpr.clamp(chance, NumberExpr.constant(clamp.min()), NumberExpr.constant(clamp.max()));
            case ChanceModifier.Invert ignored -> NumberExpr.sub(NumberExpr.constant(1.0D), chance);
            case ChanceModifier.Apply apply ->
                    apply.operation() == ChanceModifier.Operation.ADD
                            ? NumberExpr.add(chance, NumberExpr.constant(apply.value()))
                            : NumberExpr.mul(chance, NumberExpr.constant(apply.value()));
            default -> chance;
        };
    }
}
