// Stand-in for Minecraft's BinomialDistributionGenerator: the number of successes in n trials of chance p.
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.storage.loot.LootContext;

public record BinomialDistributionGenerator(NumberProvider n, NumberProvider p) implements NumberProvider {
    private static final Codec<NumberProvider> PART = Codec.lazyInitialized(() -> NumberProviders.CODEC);

    public static final MapCodec<BinomialDistributionGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            PART.fieldOf("n").forGetter(BinomialDistributionGenerator::n),
            PART.fieldOf("p").forGetter(BinomialDistributionGenerator::p)
    ).apply(instance, BinomialDistributionGenerator::new));

    @Override
    public float getFloat(LootContext context) {
        return getInt(context);
    }

    @Override
    public int getInt(LootContext context) {
        int trials = n.getInt(context);
        float chance = p.getFloat(context);
        int successes = 0;
        for (int i = 0; i < trials; i++) {
            if (context.getRandom().nextFloat() < chance) successes++;
        }
        return successes;
    }

    @Override
    public LootNumberProviderType getType() {
        return NumberProviders.BINOMIAL;
    }
}
