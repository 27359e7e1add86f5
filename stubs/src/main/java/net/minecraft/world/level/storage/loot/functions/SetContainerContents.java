// Stand-in for Minecraft's SetContainerContents (named only: the stand-in has no container contents; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.ContainerComponentManipulator;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public class SetContainerContents {
    private SetContainerContents() {
    }

    public static Builder setContents(ContainerComponentManipulator<?> component) {
        return new Builder();
    }

    public static class Builder extends UnsupportedFunction.Builder<Builder> {
        Builder() {
            super("set_contents");
        }

        /**
         * This stub drops the entry, while Minecraft's builder adds it to the contents it writes.
         */
        public Builder withEntry(LootPoolEntryContainer.Builder<?> entry) {
            return this;
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
