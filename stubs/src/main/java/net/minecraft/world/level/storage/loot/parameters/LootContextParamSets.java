// Stand-in for Minecraft's LootContextParamSets: the vanilla parameter sets, by id.
package net.minecraft.world.level.storage.loot.parameters;

import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

public class LootContextParamSets {
    private static final BiMap<ResourceLocation, LootContextParamSet> REGISTRY = HashBiMap.create();

    public static final Codec<LootContextParamSet> CODEC = ResourceLocation.CODEC.comapFlatMap(
            id -> REGISTRY.containsKey(id) ? DataResult.success(REGISTRY.get(id)) : DataResult.error(() -> "No parameter set exists with id: '" + id + "'"),
            set -> REGISTRY.inverse().get(set));

    public static final LootContextParamSet EMPTY = register("empty", builder -> {});
    public static final LootContextParamSet CHEST = register("chest", builder -> builder.required(ORIGIN).optional(THIS_ENTITY));
    // NeoForge lets fishing loot know who holds the rod.
    public static final LootContextParamSet FISHING = register("fishing", builder -> builder.required(ORIGIN).required(TOOL).optional(THIS_ENTITY).optional(ATTACKING_ENTITY));
    public static final LootContextParamSet ENTITY = register("entity", builder -> builder.required(THIS_ENTITY).required(ORIGIN).required(DAMAGE_SOURCE)
            .optional(ATTACKING_ENTITY).optional(DIRECT_ATTACKING_ENTITY).optional(LAST_DAMAGE_PLAYER));
    /** The set of a table that names none: every parameter, each one required. */
    public static final LootContextParamSet ALL_PARAMS = register("generic", builder -> builder.required(THIS_ENTITY).required(LAST_DAMAGE_PLAYER)
            .required(DAMAGE_SOURCE).required(ATTACKING_ENTITY).required(DIRECT_ATTACKING_ENTITY).required(ORIGIN).required(BLOCK_STATE)
            .required(BLOCK_ENTITY).required(TOOL).required(EXPLOSION_RADIUS));
    public static final LootContextParamSet BLOCK = register("block", builder -> builder.required(BLOCK_STATE).required(ORIGIN).required(TOOL)
            .optional(THIS_ENTITY).optional(BLOCK_ENTITY).optional(EXPLOSION_RADIUS));

    // The other vanilla sets are only reachable by id (the codec), as the command suggests them.
    static {
        register("command", builder -> builder.required(ORIGIN).optional(THIS_ENTITY));
        register("selector", builder -> builder.required(ORIGIN).required(THIS_ENTITY));
        register("equipment", builder -> builder.required(ORIGIN).required(THIS_ENTITY));
        register("archaeology", builder -> builder.required(ORIGIN).optional(THIS_ENTITY).optional(TOOL));
        register("gift", builder -> builder.required(ORIGIN).required(THIS_ENTITY));
        register("barter", builder -> builder.required(THIS_ENTITY));
        register("vault", builder -> builder.required(ORIGIN).optional(THIS_ENTITY).optional(TOOL));
        register("advancement_reward", builder -> builder.required(THIS_ENTITY).required(ORIGIN));
        register("advancement_entity", builder -> builder.required(THIS_ENTITY).required(ORIGIN));
        register("advancement_location", builder -> builder.required(THIS_ENTITY).required(ORIGIN).required(TOOL).required(BLOCK_STATE));
        register("block_use", builder -> builder.required(THIS_ENTITY).required(ORIGIN).required(BLOCK_STATE));
        register("shearing", builder -> builder.required(ORIGIN).optional(THIS_ENTITY));
        register("enchanted_damage", builder -> builder.required(THIS_ENTITY).required(ENCHANTMENT_LEVEL)
                .required(ORIGIN).required(DAMAGE_SOURCE).optional(DIRECT_ATTACKING_ENTITY).optional(ATTACKING_ENTITY));
        register("enchanted_item", builder -> builder.required(TOOL).required(ENCHANTMENT_LEVEL));
        register("enchanted_location", builder -> builder.required(THIS_ENTITY).required(ENCHANTMENT_LEVEL)
                .required(ORIGIN).required(ENCHANTMENT_ACTIVE));
        register("enchanted_entity", builder -> builder.required(THIS_ENTITY).required(ENCHANTMENT_LEVEL).required(ORIGIN));
        register("hit_block", builder -> builder.required(THIS_ENTITY).required(ENCHANTMENT_LEVEL)
                .required(ORIGIN).required(BLOCK_STATE));
    }

    private static LootContextParamSet register(String name, Consumer<LootContextParamSet.Builder> setup) {
        LootContextParamSet.Builder builder = new LootContextParamSet.Builder();
        setup.accept(builder);
        LootContextParamSet set = builder.build();
        // Registering the same id twice replaces the first set here, where Minecraft throws
        // IllegalStateException.
        REGISTRY.put(ResourceLocation.withDefaultNamespace(name), set);
        return set;
    }
}
