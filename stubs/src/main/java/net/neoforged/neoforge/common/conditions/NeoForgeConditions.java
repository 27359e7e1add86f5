// Stand-in for NeoForge's plain condition types (neoforge:true, false, not, and, or, mod_loaded).
package net.neoforged.neoforge.common.conditions;

import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

public final class NeoForgeConditions {
    private NeoForgeConditions() {
    }

    /** Called by the registration phase, not at class init: Not/And/Or read ICondition.CODEC. */
    public static void register(Registry<MapCodec<? extends ICondition>> registry) {
        // Only these six types are registered; NeoForge also registers item_exists and tag_empty,
        // so conditions of those types find no codec here.
        add(registry, "true", TrueCondition.CODEC);
        add(registry, "false", FalseCondition.CODEC);
        add(registry, "not", NotCondition.CODEC);
        add(registry, "and", AndCondition.CODEC);
        add(registry, "or", OrCondition.CODEC);
        add(registry, "mod_loaded", ModLoadedCondition.CODEC);
    }

    private static void add(Registry<MapCodec<? extends ICondition>> registry, String name, MapCodec<? extends ICondition> codec) {
        Registry.register(registry, ResourceLocation.fromNamespaceAndPath("neoforge", name), codec);
    }

    public record TrueCondition() implements ICondition {
        static final MapCodec<TrueCondition> CODEC = MapCodec.unit(new TrueCondition());

        public boolean test(IContext context) {
            return true;
        }

        public MapCodec<TrueCondition> codec() {
            return CODEC;
        }
    }

    public record FalseCondition() implements ICondition {
        static final MapCodec<FalseCondition> CODEC = MapCodec.unit(new FalseCondition());

        public boolean test(IContext context) {
            return false;
        }

        public MapCodec<FalseCondition> codec() {
            return CODEC;
        }
    }

    public record NotCondition(ICondition value) implements ICondition {
        static final MapCodec<NotCondition> CODEC = ICondition.CODEC.fieldOf("value").xmap(NotCondition::new, NotCondition::value);

        public boolean test(IContext context) {
            return !value.test(context);
        }

        public MapCodec<NotCondition> codec() {
            return CODEC;
        }
    }

    public record AndCondition(List<ICondition> values) implements ICondition {
        static final MapCodec<AndCondition> CODEC = ICondition.LIST_CODEC.fieldOf("values").xmap(AndCondition::new, AndCondition::values);

        public boolean test(IContext context) {
            return values.stream().allMatch(c -> c.test(context));
        }

        public MapCodec<AndCondition> codec() {
            return CODEC;
        }
    }

    public record OrCondition(List<ICondition> values) implements ICondition {
        static final MapCodec<OrCondition> CODEC = ICondition.LIST_CODEC.fieldOf("values").xmap(OrCondition::new, OrCondition::values);

        public boolean test(IContext context) {
            return values.stream().anyMatch(c -> c.test(context));
        }

        public MapCodec<OrCondition> codec() {
            return CODEC;
        }
    }

    public record ModLoadedCondition(String modid) implements ICondition {
        static final MapCodec<ModLoadedCondition> CODEC = Codec.STRING.fieldOf("modid").xmap(ModLoadedCondition::new, ModLoadedCondition::modid);

        public boolean test(IContext context) {
            return ModList.get().isLoaded(modid);
        }

        public MapCodec<ModLoadedCondition> codec() {
            return CODEC;
        }
    }
}
