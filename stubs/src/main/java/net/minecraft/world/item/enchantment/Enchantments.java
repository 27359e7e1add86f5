// Stand-in for Minecraft's Enchantments: the keys of the vanilla enchantments the code names.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final ResourceKey<Enchantment> FORTUNE = key("fortune");
    public static final ResourceKey<Enchantment> LOOTING = key("looting");
    public static final ResourceKey<Enchantment> SILK_TOUCH = key("silk_touch");
    public static final ResourceKey<Enchantment> LUCK_OF_THE_SEA = key("luck_of_the_sea");
    public static final ResourceKey<Enchantment> LURE = key("lure");

    private static ResourceKey<Enchantment> key(String id) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(id));
    }

    /** Fills the level's (data-driven) enchantment registry with the vanilla ones; the host calls it. */
    public static void bootstrap(Registry<Enchantment> registry) {
        Registry.register(registry, FORTUNE, new Enchantment());
        Registry.register(registry, LOOTING, new Enchantment());
        Registry.register(registry, SILK_TOUCH, new Enchantment());
        Registry.register(registry, LUCK_OF_THE_SEA, new Enchantment());
        Registry.register(registry, LURE, new Enchantment());
    }
}
