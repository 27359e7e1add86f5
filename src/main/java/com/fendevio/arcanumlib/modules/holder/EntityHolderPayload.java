/*
 * Holds an entity type, the NBT applied when the entity is created, and a spawn count. It offers a
 * codec for saved data and a stream codec for network sync.
 */
package com.fendevio.arcanumlib.modules.holder;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.EntityType;

/**
 * Holder payload: entity type + initialization NBT + spawn count.
 */
public record EntityHolderPayload(EntityType<?> entity, CompoundTag nbt, int count) {
    /**
     * The type is stored under "target". A missing "nbt" decodes as an empty tag, which
     * EntityHolderHandler treats as a bare template and finalizes as a new mob. A missing "count"
     * decodes as 1. The count is not clamped here, only when spawning.
     */
    public static final Codec<EntityHolderPayload> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BuiltInRegistries.ENTITY_TYPE.byNameCodec().fieldOf("target").forGetter(EntityHolderPayload::entity),
            CompoundTag.CODEC.optionalFieldOf("nbt", new CompoundTag()).forGetter(EntityHolderPayload::nbt),
            Codec.INT.optionalFieldOf("count", 1).forGetter(EntityHolderPayload::count)
    ).apply(instance, EntityHolderPayload::new));

    /**
     * Fields are written as type, tag, then var-int count. This order must match the record
     * constructor used to decode them.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EntityHolderPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.registry(Registries.ENTITY_TYPE), EntityHolderPayload::entity,
                    ByteBufCodecs.COMPOUND_TAG, EntityHolderPayload::nbt,
                    ByteBufCodecs.VAR_INT, EntityHolderPayload::count,
                    EntityHolderPayload::new
            );
}
