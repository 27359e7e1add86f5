// Stand-in for Minecraft's Fluids: the vanilla fluids, with the vanilla water and lava tags.
package net.minecraft.world.level.material;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid(0));
    public static final Fluid WATER = register("water", new Fluid(FluidState.AMOUNT_FULL));
    public static final Fluid LAVA = register("lava", new Fluid(FluidState.AMOUNT_FULL));

    static {
        // Vanilla ships these tags in its own data pack, which the host does not load; keep tags bound before.
        Registry<Fluid> registry = BuiltInRegistries.FLUID;
        Map<TagKey<Fluid>, List<Holder<Fluid>>> tags = new HashMap<>();
        registry.getTagNames().forEach(tag -> tags.put(tag, registry.getTagOrEmpty(tag)));
        tags.merge(FluidTags.WATER, List.of(registry.wrapAsHolder(WATER)), (a, b) -> Stream.concat(a.stream(), b.stream()).distinct().toList());
        tags.merge(FluidTags.LAVA, List.of(registry.wrapAsHolder(LAVA)), (a, b) -> Stream.concat(a.stream(), b.stream()).distinct().toList());
        registry.bindTags(tags);
    }

    private static Fluid register(String id, Fluid fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(id), fluid);
    }
}
