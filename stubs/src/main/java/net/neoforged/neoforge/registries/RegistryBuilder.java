// Stand-in for NeoForge's RegistryBuilder: makes a custom registry (NewRegistryEvent adds it to the game).
package net.neoforged.neoforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class RegistryBuilder<T> {
    private final ResourceKey<? extends Registry<T>> key;

    public RegistryBuilder(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** Network sync of the ids: there are no clients here, so nothing to do. */
    public RegistryBuilder<T> sync(boolean sync) {
        return this;
    }

    public Registry<T> create() {
        return new MappedRegistry<>(key);
    }
}
