// Stand-in for NeoForge's NewRegistryEvent: posted on the mod buses before the RegisterEvents; registers custom registries in BuiltInRegistries.REGISTRY.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class NewRegistryEvent extends Event implements IModBusEvent {
    public <T> void register(Registry<T> registry) {
        Registry.register(BuiltInRegistries.REGISTRY, registry.key().location(), registry);
    }
}
