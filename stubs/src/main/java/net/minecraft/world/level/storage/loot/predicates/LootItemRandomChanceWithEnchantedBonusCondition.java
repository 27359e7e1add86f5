// Stand-in for Minecraft's LootItemRandomChanceWithEnchantedBonusCondition (named only: the stand-in runs no enchantment effects).
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.level.storage.loot.LootContext;

public record LootItemRandomChanceWithEnchantedBonusCondition(float unenchantedChance, LevelBasedValue enchantedChance, Holder<Enchantment> enchantment) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        // Throws, where vanilla rolls against a chance set by the attacker's enchantment level.
        throw LootItemConditions.unsupported("random_chance_with_enchanted_bonus");
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.UNREGISTERED;
    }
}
