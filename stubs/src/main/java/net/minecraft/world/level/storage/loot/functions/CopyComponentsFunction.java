// Stand-in for Minecraft's CopyComponentsFunction (named only: the stand-in has no component copying; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.component.DataComponentType;

public class CopyComponentsFunction {
    private CopyComponentsFunction() {
    }

    public static Builder copyComponents(Source source) {
        return new Builder();
    }

    public static class Builder extends UnsupportedFunction.Builder<Builder> {
        Builder() {
            super("copy_components");
        }

        /**
         * include and exclude record nothing here, while in Minecraft they narrow which components
         * are copied.
         */
        public Builder include(DataComponentType<?> type) {
            return this;
        }

        public Builder exclude(DataComponentType<?> type) {
            return this;
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }

    public enum Source {
        BLOCK_ENTITY
    }
}
