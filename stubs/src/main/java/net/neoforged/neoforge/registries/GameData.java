// Stand-in for NeoForge's GameData: the registration phase of the start (custom registries, then every registry's RegisterEvent).
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.conditions.NeoForgeConditions;

public final class GameData {
    private GameData() {
    }

    /** Run once, after the mods are constructed: registries fill in the order they were added. */
    public static void postRegisterEvents() {
        NeoForgeConditions.register(NeoForgeRegistries.CONDITION_SERIALIZERS);
        ModLoader.postEvent(new NewRegistryEvent());
        for (Registry<?> registry : BuiltInRegistries.REGISTRY.stream().toList()) {
            ModLoader.postEvent(new RegisterEvent(registry));
        }
    }
}
