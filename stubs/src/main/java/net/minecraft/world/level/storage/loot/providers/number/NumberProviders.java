// Stand-in for Minecraft's NumberProviders: the number provider codec and the vanilla provider types.
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class NumberProviders {
    public static final LootNumberProviderType CONSTANT = register("constant", ConstantValue.CODEC);
    public static final LootNumberProviderType UNIFORM = register("uniform", UniformGenerator.CODEC);
    public static final LootNumberProviderType BINOMIAL = register("binomial", BinomialDistributionGenerator.CODEC);

    /** Type of the providers the stand-in only names (no scoreboard, storage or enchantment levels): never registered, so they neither decode nor encode. */
    static final LootNumberProviderType UNREGISTERED = new LootNumberProviderType(null);

    private static final Codec<NumberProvider> TYPED_CODEC = BuiltInRegistries.LOOT_NUMBER_PROVIDER_TYPE.byNameCodec()
            .dispatch("type", NumberProvider::getType, LootNumberProviderType::codec);

    /**
     * As in vanilla tables, a bare number is a constant and an object without "type" is a uniform
     * range; constants are written back as bare numbers.
     */
    public static final Codec<NumberProvider> CODEC = Codec.either(Codec.FLOAT, Codec.either(TYPED_CODEC, UniformGenerator.CODEC.codec()))
            .xmap(either -> either.map(ConstantValue::new, typed -> typed.map(provider -> provider, uniform -> uniform)),
                    provider -> provider instanceof ConstantValue constant
                            ? Either.left(constant.value())
                            : Either.right(Either.left(provider)));

    private static LootNumberProviderType register(String name, MapCodec<? extends NumberProvider> codec) {
        return Registry.register(BuiltInRegistries.LOOT_NUMBER_PROVIDER_TYPE, ResourceLocation.withDefaultNamespace(name), new LootNumberProviderType(codec));
    }
}
