// Stand-in for Minecraft's CopyCustomDataFunction (named only: the stand-in's stacks carry no custom data; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.nbt.NbtProvider;

public class CopyCustomDataFunction {
    private CopyCustomDataFunction() {
    }

    public static Builder copyData(NbtProvider source) {
        return new Builder();
    }

    public static Builder copyData(LootContext.EntityTarget source) {
        return new Builder();
    }

    public static class Builder extends UnsupportedFunction.Builder<Builder> {
        Builder() {
            super("copy_custom_data");
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
