// Stand-in for Minecraft's DamageTypes: the keys of the vanilla damage types the code names, and their entries.
package net.minecraft.world.damagesource;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;

public interface DamageTypes {
    ResourceKey<DamageType> GENERIC = key("generic");
    ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    ResourceKey<DamageType> FALL = key("fall");
    ResourceKey<DamageType> MAGIC = key("magic");

    private static ResourceKey<DamageType> key(String id) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(id));
    }

    /**
     * Fills the level's (data-driven) damage type registry with the vanilla types and binds the
     * vanilla tag the code names; the host calls it, data pack tags come on top.
     */
    static void bootstrap(Registry<DamageType> registry) {
        Registry.register(registry, GENERIC, new DamageType("generic"));
        Registry.register(registry, PLAYER_ATTACK, new DamageType("player"));
        Registry.register(registry, MOB_ATTACK, new DamageType("mob"));
        Registry.register(registry, FALL, new DamageType("fall"));
        Registry.register(registry, MAGIC, new DamageType("magic"));
        registry.bindTags(Map.of(DamageTypeTags.IS_PLAYER_ATTACK, List.of(registry.getHolderOrThrow(PLAYER_ATTACK))));
    }
}
