// Stand-in for Minecraft's CopyBlockState (named only: the stand-in has no block state properties on stacks; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class CopyBlockState {
    private CopyBlockState() {
    }

    public static Builder copyState(Block block) {
        return new Builder();
    }

    public static class Builder extends UnsupportedFunction.Builder<Builder> {
        Builder() {
            super("copy_state");
        }

        public Builder copy(Property<?> property) {
            return this;
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
