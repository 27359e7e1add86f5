// Stand-in for Minecraft's SetContainerLootTable (named only: the stand-in has no container block entities; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.storage.loot.LootTable;

public class SetContainerLootTable {
    private SetContainerLootTable() {
    }

    public static LootItemConditionalFunction.Builder<?> withLootTable(BlockEntityType<?> type, ResourceKey<LootTable> lootTable) {
        return UnsupportedFunction.builder("set_loot_table");
    }

    public static LootItemConditionalFunction.Builder<?> withLootTable(BlockEntityType<?> type, ResourceKey<LootTable> lootTable, long seed) {
        return UnsupportedFunction.builder("set_loot_table");
    }
}
