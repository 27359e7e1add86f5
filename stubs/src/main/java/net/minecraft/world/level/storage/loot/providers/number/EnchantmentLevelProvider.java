// Stand-in for Minecraft's EnchantmentLevelProvider (named only: no enchantment effects run in the stand-in).
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.level.storage.loot.LootContext;

public record EnchantmentLevelProvider(LevelBasedValue amount) implements NumberProvider {
    @Override
    public float getFloat(LootContext context) {
        throw new UnsupportedOperationException("minecraft:enchantment_level: the stand-in runs no enchantment effects");
    }

    @Override
    public LootNumberProviderType getType() {
        return NumberProviders.UNREGISTERED;
    }
}
