// Stand-in for Minecraft's BlockBehaviour: what a block does (collision, fluid, loot table), set by its Properties.
package net.minecraft.world.level.block.state;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** blocks/<path> in the block's namespace; null for blocks that drop nothing. */
    @Nullable
    public ResourceKey<LootTable> getLootTable() {
        // Null here, unlike the game, where a block without drops gives the empty loot table's
        // key.
        if (!properties.hasLootTable) return null;
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey((net.minecraft.world.level.block.Block) this);
        return ResourceKey.create(Registries.LOOT_TABLE, id.withPath("blocks/" + id.getPath()));
    }

    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    protected VoxelShape getCollisionShape(BlockState state, Level level, BlockPos pos) {
        // A full cube when collision is on, where the game uses the block's own shape.
        return properties.hasCollision ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean hasLootTable = true;
        boolean isAir;

        public static Properties of() {
            return new Properties();
        }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        public Properties noLootTable() {
            hasLootTable = false;
            return this;
        }

        public Properties air() {
            isAir = true;
            return this;
        }
    }
}
