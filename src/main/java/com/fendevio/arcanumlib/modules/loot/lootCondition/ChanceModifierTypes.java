/*
 * Creates a custom registry of chance modifier types and queues one ChanceModifierType per
 * modifier kind through a DeferredRegister. ChanceModifier.CODEC dispatches through REGISTRY, and
 * each modifier's getType calls get() on one of these holders. So TYPES must be registered on the
 * mod event bus before any modifier is decoded or encoded.
 */
package com.fendevio.arcanumlib.modules.loot.lootCondition;

import com.fendevio.arcanumlib.ArcanumLib;
import com.fendevio.arcanumlib.compat.astages.StageChanceModifier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegistryBuilder;

public final class ChanceModifierTypes {

    private ChanceModifierTypes() {
    }

    public static final ResourceKey<Registry<ChanceModifierType>> REGISTRY_KEY = ResourceKey.createRegistryKey(ArcanumLib.id("chance_modifier"));

    /**
     * sync(false) means the contents of this registry are not synchronised to clients.
     */
    public static final Registry<ChanceModifierType> REGISTRY = new RegistryBuilder<>(REGISTRY_KEY).sync(false).create();

    /**
     * Uses the same key as REGISTRY, so the entries queued here fill that registry under the
     * arcanumlib namespace, and the type field in data names them by those ids.
     */
    public static final DeferredRegister<ChanceModifierType> TYPES = DeferredRegister.create(REGISTRY_KEY, "arcanumlib");

    /**
     * Each name registered below becomes the id that the type field in data must use, so renaming
     * one stops existing data from decoding. Each supplier hands over the codec of the matching
     * record, which keeps decoding and getType in step.
     */
    public static final DeferredHolder<ChanceModifierType, ChanceModifierType> APPLY =
            TYPES.register("apply", () -> new ChanceModifierType(ChanceModifier.Apply.CODEC));
    public static final DeferredHolder<ChanceModifierType, ChanceModifierType> SET_CHANCE =
            TYPES.register("set_chance", () -> new ChanceModifierType(ChanceModifier.SetChance.CODEC));
    public static final DeferredHolder<ChanceModifierType, ChanceModifierType> CLAMP =
            TYPES.register("clamp", () -> new ChanceModifierType(ChanceModifier.Clamp.CODEC));
    public static final DeferredHolder<ChanceModifierType, ChanceModifierType> INVERT =
            TYPES.register("invert", () -> new ChanceModifierType(ChanceModifier.Invert.CODEC));
    public static final DeferredHolder<ChanceModifierType, ChanceModifierType> DIFFICULTY_FACTOR =
            TYPES.register("difficulty_factor", () -> new ChanceModifierType(ChanceModifier.DifficultyFactor.CODEC));
    public static final DeferredHolder<ChanceModifierType, ChanceModifierType> TOOL_ENCHANTMENT_LEVEL =
            TYPES.register("tool_enchantment_level", () -> new ChanceModifierType(ChanceModifier.ToolEnchantmentLevel.CODEC));
    public static final DeferredHolder<ChanceModifierType, ChanceModifierType> ENTITY_ATTRIBUTE =
            TYPES.register("entity_attribute", () -> new ChanceModifierType(ChanceModifier.EntityAttribute.CODEC));
    public static final DeferredHolder<ChanceModifierType, ChanceModifierType> LUCK =
            TYPES.register("luck", () -> new ChanceModifierType(ChanceModifier.Luck.CODEC));
    /**
     * Registered beside the built-in kinds, so the same dispatch codec can resolve its id.
     */
    public static final DeferredHolder<ChanceModifierType, ChanceModifierType> STAGE =
            TYPES.register("stage", () -> new ChanceModifierType(StageChanceModifier.CODEC));
    /**
     * Predicate's codec refers back to ChanceModifier.CODEC, so its nested success and fail lists
     * dispatch through this same registry.
     */
    public static final DeferredHolder<ChanceModifierType, ChanceModifierType> PREDICATE =
            TYPES.register("predicate", () -> new ChanceModifierType(ChanceModifier.Predicate.CODEC));
}
