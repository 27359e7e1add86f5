// Stand-in for Minecraft's NumberProvider: a number rolled or read from a loot context.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

public interface NumberProvider {
    float getFloat(LootContext context);

    default int getInt(LootContext context) {
        return Math.round(getFloat(context));
    }

    LootNumberProviderType getType();
}
