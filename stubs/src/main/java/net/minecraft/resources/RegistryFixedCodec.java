// Stand-in for Minecraft's RegistryFixedCodec: a holder written as its entry's id and looked up in the RegistryOps' registries.
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

import java.util.Optional;

public final class RegistryFixedCodec<E> implements Codec<Holder<E>> {
    private final ResourceKey<? extends Registry<E>> registryKey;

    private RegistryFixedCodec(ResourceKey<? extends Registry<E>> registryKey) {
        this.registryKey = registryKey;
    }

    public static <E> RegistryFixedCodec<E> create(ResourceKey<? extends Registry<E>> registryKey) {
        return new RegistryFixedCodec<>(registryKey);
    }

    @Override
    public <T> DataResult<T> encode(Holder<E> input, DynamicOps<T> ops, T prefix) {
        // Any holder with a key is written with any ops, unlike Minecraft, which needs RegistryOps
        // and fails when the holder does not belong to that ops' registry.
        return input.unwrapKey()
                .map(key -> ResourceLocation.CODEC.encode(key.location(), ops, prefix))
                .orElseGet(() -> DataResult.error(() -> "Elements from registry " + registryKey.location() + " can't be serialized to a value"));
    }

    @Override
    public <T> DataResult<Pair<Holder<E>, T>> decode(DynamicOps<T> ops, T input) {
        return ResourceLocation.CODEC.decode(ops, input).flatMap(pair -> {
            ResourceKey<E> key = ResourceKey.create(registryKey, pair.getFirst());
            return lookup(ops).<DataResult<Pair<Holder<E>, T>>>map(l -> l.get(key)
                            .<DataResult<Pair<Holder<E>, T>>>map(h -> DataResult.success(Pair.of(h, pair.getSecond())))
                            .orElseGet(() -> DataResult.error(() -> "Failed to get element " + key.location() + " of " + registryKey.location())))
                    .orElseGet(() -> DataResult.error(() -> "Can't access registry " + registryKey.location()));
        });
    }

    // registries of the RegistryOps first, then the built-in ones
    @SuppressWarnings("unchecked")
    private Optional<HolderLookup.RegistryLookup<E>> lookup(DynamicOps<?> ops) {
        // Ops that are not RegistryOps still decode here, through the built-in registries, unlike
        // Minecraft, which fails with an error for them.
        Optional<HolderLookup.RegistryLookup<E>> fromOps = ops instanceof RegistryOps<?> registryOps ? registryOps.lookup(registryKey) : Optional.empty();
        return fromOps.or(() -> Optional.ofNullable((Registry<E>) BuiltInRegistries.REGISTRY.get(registryKey.location())).map(Registry::asLookup));
    }

    @Override
    public String toString() {
        return "RegistryFixedCodec[" + registryKey.location() + "]";
    }
}
