// Stand-in for Minecraft's LootNumberProviderType: the codec registered under a number provider id.
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.MapCodec;

public record LootNumberProviderType(MapCodec<? extends NumberProvider> codec) {
}
