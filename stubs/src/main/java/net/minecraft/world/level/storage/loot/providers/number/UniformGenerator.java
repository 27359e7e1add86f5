// Stand-in for Minecraft's UniformGenerator: a number rolled evenly between two number providers.
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.storage.loot.LootContext;

public record UniformGenerator(NumberProvider min, NumberProvider max) implements NumberProvider {
    // Lazy: NumberProviders registers this codec while it is being built.
    private static final Codec<NumberProvider> BOUND = Codec.lazyInitialized(() -> NumberProviders.CODEC);

    public static final MapCodec<UniformGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BOUND.fieldOf("min").forGetter(UniformGenerator::min),
            BOUND.fieldOf("max").forGetter(UniformGenerator::max)
    ).apply(instance, UniformGenerator::new));

    public static UniformGenerator between(float min, float max) {
        return new UniformGenerator(ConstantValue.exactly(min), ConstantValue.exactly(max));
    }

    @Override
    public float getFloat(LootContext context) {
        float low = min.getFloat(context);
        return low + context.getRandom().nextFloat() * (max.getFloat(context) - low);
    }

    /** Both bounds are inclusive; a maximum below the minimum gives the minimum. */
    @Override
    public int getInt(LootContext context) {
        int low = min.getInt(context);
        int high = max.getInt(context);
        return high <= low ? low : low + context.getRandom().nextInt(high - low + 1);
    }

    @Override
    public LootNumberProviderType getType() {
        return NumberProviders.UNIFORM;
    }
}
