// Stand-in for Minecraft's LootPoolEntryType: the codec registered under a loot entry id.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;

public record LootPoolEntryType(MapCodec<? extends LootPoolEntryContainer> codec) {
}
