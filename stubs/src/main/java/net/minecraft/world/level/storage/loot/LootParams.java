// Stand-in for Minecraft's LootParams: the level, parameters and luck one loot roll reads.
package net.minecraft.world.level.storage.loot;

import com.google.common.collect.Sets;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final Map<ResourceLocation, DynamicDrop> dynamicDrops;
    private final float luck;

    public LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, Map<ResourceLocation, DynamicDrop> dynamicDrops, float luck) {
        this.level = level;
        this.params = new IdentityHashMap<>(params);
        this.dynamicDrops = Map.copyOf(dynamicDrops);
        this.luck = luck;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public boolean hasParam(LootContextParam<?> param) {
        return params.containsKey(param);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return (T) params.get(param);
    }

    public float getLuck() {
        return luck;
    }

    /** Feeds the stacks of a "minecraft:dynamic" entry (a block entity's contents) to the consumer. */
    public void addDynamicDrops(ResourceLocation name, Consumer<ItemStack> consumer) {
        DynamicDrop drop = dynamicDrops.get(name);
        if (drop != null) drop.add(consumer);
    }

    @FunctionalInterface
    public interface DynamicDrop {
        void add(Consumer<ItemStack> output);
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new IdentityHashMap<>();
        /**
         * Nothing in this builder ever fills this map; the game's builder has withDynamicDrop for
         * that. So the params it creates carry no dynamic drops unless the map is filled some
         * other way, and "minecraft:dynamic" entries then give nothing.
         */
        private final Map<ResourceLocation, DynamicDrop> dynamicDrops = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public <T> Builder withOptionalParameter(LootContextParam<T> param, T value) {
            if (value == null) {
                params.remove(param);
            } else {
                params.put(param, value);
            }
            return this;
        }

        public Builder withLuck(float luck) {
            this.luck = luck;
            return this;
        }

        /**
         * Checks the parameters against the set, then builds. Entries put into the map after the
         * check (by code hooked in just before the construction) are kept.
         */
        public LootParams create(LootContextParamSet paramSet) {
            Set<LootContextParam<?>> notAllowed = Sets.difference(params.keySet(), paramSet.getAllowed());
            if (!notAllowed.isEmpty()) {
                throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + notAllowed);
            }
            Set<LootContextParam<?>> missing = Sets.difference(paramSet.getRequired(), params.keySet());
            if (!missing.isEmpty()) {
                throw new IllegalArgumentException("Missing required parameters: " + missing);
            }
            return new LootParams(level, params, dynamicDrops, luck);
        }
    }
}
