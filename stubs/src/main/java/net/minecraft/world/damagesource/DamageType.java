// Stand-in for Minecraft's DamageType: a data-driven kind of damage (the stand-in keeps its message id).
package net.minecraft.world.damagesource;

import com.mojang.serialization.Codec;

public record DamageType(String msgId) {
    /** A data pack's damage_type file; only its message id is kept. */
    public static final Codec<DamageType> DIRECT_CODEC = Codec.STRING.fieldOf("message_id").xmap(DamageType::new, DamageType::msgId).codec();
}
