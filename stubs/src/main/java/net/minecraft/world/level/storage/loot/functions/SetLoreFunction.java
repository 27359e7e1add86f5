// Stand-in for Minecraft's SetLoreFunction (named only: the stand-in's stacks carry no lore; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.loot.LootContext;

public class SetLoreFunction {
    private SetLoreFunction() {
    }

    public static Builder setLore() {
        return new Builder();
    }

    public static class Builder extends UnsupportedFunction.Builder<Builder> {
        Builder() {
            super("set_lore");
        }

        public Builder setMode(ListOperation mode) {
            return this;
        }

        public Builder setResolutionContext(LootContext.EntityTarget resolutionContext) {
            return this;
        }

        /**
         * This stub drops the line, while Minecraft's builder collects it for the lore it writes.
         */
        public Builder addLine(Component line) {
            return this;
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
