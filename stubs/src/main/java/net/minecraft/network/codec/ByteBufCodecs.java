// Stand-in for Minecraft's ByteBufCodecs: the stream codecs of common values.
package net.minecraft.network.codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
    public static final StreamCodec<FriendlyByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of(FriendlyByteBuf::writeNbt, FriendlyByteBuf::readNbt);

    private ByteBufCodecs() {
    }

    /** A registry entry, sent by id; the registry comes from the buffer's registries or the built-in ones. */
    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
        // Each value goes as its id string, unlike Minecraft, which sends the registry's integer
        // id as a VarInt and takes the registry only from the buffer's registries, with no
        // built-in fallback.
        return StreamCodec.of((buffer, value) -> {
            ResourceLocation id = registryOf(buffer, key).getKey(value);
            if (id == null) throw new IllegalStateException("Unregistered value in " + key.location() + ": " + value);
            buffer.writeResourceLocation(id);
        }, buffer -> {
            ResourceLocation id = buffer.readResourceLocation();
            T value = registryOf(buffer, key).get(id);
            if (value == null) throw new IllegalStateException("Unknown id in " + key.location() + ": " + id);
            return value;
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> Registry<T> registryOf(RegistryFriendlyByteBuf buffer, ResourceKey<? extends Registry<T>> key) {
        return buffer.registryAccess().<T>registry(key)
                .orElseGet(() -> (Registry<T>) BuiltInRegistries.REGISTRY.get((ResourceKey<Registry<?>>) (ResourceKey<?>) key));
    }
}
