// Stand-in for Minecraft's LevelBasedValue: a number that depends on an enchantment level (constant or linear).
package net.minecraft.world.item.enchantment;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.resources.ResourceLocation;

public interface LevelBasedValue {
    ResourceLocation LINEAR_TYPE = ResourceLocation.withDefaultNamespace("linear");

    // A bare number is a constant; an object names its type (only minecraft:linear here).
    Codec<LevelBasedValue> CODEC = Codec.either(Codec.FLOAT, ResourceLocation.CODEC
                    .flatXmap(LevelBasedValue::knownType, LevelBasedValue::knownType)
                    .<LevelBasedValue>dispatch("type", value -> LINEAR_TYPE, type -> Linear.CODEC))
            .xmap(either -> either.map(Constant::new, value -> value),
                    value -> value instanceof Constant constant ? Either.left(constant.value()) : Either.right(value));

    /**
     * Accepts only linear, while the game also decodes clamped, fraction, levels_squared and
     * lookup, so data using those fails to parse here.
     */
    private static DataResult<ResourceLocation> knownType(ResourceLocation type) {
        return type.equals(LINEAR_TYPE) ? DataResult.success(type) : DataResult.error(() -> "Unknown level based value type: " + type);
    }

    float calculate(int level);

    static LevelBasedValue constant(float value) {
        return new Constant(value);
    }

    static LevelBasedValue perLevel(float base, float perLevelAfterFirst) {
        return new Linear(base, perLevelAfterFirst);
    }

    static LevelBasedValue perLevel(float perLevel) {
        return new Linear(perLevel, perLevel);
    }

    record Constant(float value) implements LevelBasedValue {
        @Override
        public float calculate(int level) {
            return value;
        }
    }

    record Linear(float base, float perLevelAboveFirst) implements LevelBasedValue {
        static final MapCodec<Linear> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.FLOAT.fieldOf("base").forGetter(Linear::base),
                Codec.FLOAT.fieldOf("per_level_above_first").forGetter(Linear::perLevelAboveFirst)
        ).apply(instance, Linear::new));

        @Override
        public float calculate(int level) {
            return base + perLevelAboveFirst * (level - 1);
        }
    }
}
