// Stand-in for Minecraft's LootContext: the params and the random source of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;

    LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    public boolean hasParam(LootContextParam<?> param) {
        return params.hasParam(param);
    }

    public <T> T getParam(LootContextParam<T> param) {
        T value = params.getParamOrNull(param);
        if (value == null) throw new IllegalArgumentException("No parameter " + param);
        return value;
    }

    public <T> T getParamOrNull(LootContextParam<T> param) {
        return params.getParamOrNull(param);
    }

    public void addDynamicDrops(ResourceLocation name, Consumer<ItemStack> consumer) {
        params.addDynamicDrops(name, consumer);
    }

    public RandomSource getRandom() {
        return random;
    }

    public float getLuck() {
        return params.getLuck();
    }

    public ServerLevel getLevel() {
        return params.getLevel();
    }

    public static class Builder {
        private final LootParams params;
        private long seed;

        public Builder(LootParams params) {
            this.params = params;
        }

        /** A seed of 0 means none: the level's random source is used. */
        public Builder withOptionalRandomSeed(long seed) {
            this.seed = seed;
            return this;
        }

        /** The stand-in keeps no random sequences, so the sequence id is not used. */
        public LootContext create(Optional<ResourceLocation> randomSequence) {
            return new LootContext(params, seed == 0L ? params.getLevel().getRandom() : RandomSource.create(seed));
        }
    }

    /** Which entity of the context a function or condition reads. */
    public enum EntityTarget {
        THIS(LootContextParams.THIS_ENTITY),
        ATTACKER(LootContextParams.ATTACKING_ENTITY),
        DIRECT_ATTACKER(LootContextParams.DIRECT_ATTACKING_ENTITY),
        ATTACKING_PLAYER(LootContextParams.LAST_DAMAGE_PLAYER);

        private final LootContextParam<? extends Entity> param;

        EntityTarget(LootContextParam<? extends Entity> param) {
            this.param = param;
        }

        public LootContextParam<? extends Entity> getParam() {
            return param;
        }
    }
}
