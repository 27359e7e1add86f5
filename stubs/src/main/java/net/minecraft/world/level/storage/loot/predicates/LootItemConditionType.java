// Stand-in for Minecraft's LootItemConditionType: the codec registered under a loot condition id.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

public record LootItemConditionType(MapCodec<? extends LootItemCondition> codec) {
}
