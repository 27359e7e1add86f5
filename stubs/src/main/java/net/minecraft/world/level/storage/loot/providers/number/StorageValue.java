// Stand-in for Minecraft's StorageValue (named only: the stand-in has no command storage).
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.commands.arguments.NbtPathArgument;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

public record StorageValue(ResourceLocation storage, NbtPathArgument.NbtPath path) implements NumberProvider {
    @Override
    public float getFloat(LootContext context) {
        // Throws; vanilla reads a number at the path in command storage.
        throw new UnsupportedOperationException("minecraft:storage: the stand-in has no command storage");
    }

    @Override
    public LootNumberProviderType getType() {
        return NumberProviders.UNREGISTERED;
    }
}
