// Stand-in for Minecraft's IntRange: optional lower and upper bounds, each a number provider.
package net.minecraft.world.level.storage.loot;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public record IntRange(Optional<NumberProvider> min, Optional<NumberProvider> max) {
    private static final Codec<IntRange> RANGE_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            NumberProviders.CODEC.optionalFieldOf("min").forGetter(IntRange::min),
            NumberProviders.CODEC.optionalFieldOf("max").forGetter(IntRange::max)
    ).apply(instance, IntRange::new));

    /** A bare number is an exact value. */
    public static final Codec<IntRange> CODEC = Codec.either(Codec.INT, RANGE_CODEC).xmap(
            either -> either.map(value -> new IntRange(Optional.of(ConstantValue.exactly(value)), Optional.of(ConstantValue.exactly(value))), range -> range),
            Either::right);

    public boolean test(LootContext context, int value) {
        return min.map(bound -> bound.getInt(context) <= value).orElse(true)
                && max.map(bound -> value <= bound.getInt(context)).orElse(true);
    }

    public int clamp(LootContext context, int value) {
        int result = min.map(bound -> Math.max(bound.getInt(context), value)).orElse(value);
        return max.map(bound -> Math.min(bound.getInt(context), result)).orElse(result);
    }
}
