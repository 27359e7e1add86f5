/*
 * Tag keys grouped by registry that mark attributes and damage types for special handling; the
 * keys only name tags, whose members come from data packs.
 */
package com.fendevio.arcanumlib.registry;

import com.fendevio.arcanumlib.ArcanumLib;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public final class ArcanumTags {
    public static class Attribute{
        public static final TagKey<net.minecraft.world.entity.ai.attributes.Attribute> IGNORE_ATTRIBUTE_MULTIPLIER=TagKey.create(Registries.ATTRIBUTE,ArcanumLib.id("ignore_attribute_multiplier"));
    }
    public static class Damage{
        public static final TagKey<DamageType> IGNORE_DAMAGE_MULTIPLIER=TagKey.create(Registries.DAMAGE_TYPE,ArcanumLib.id("ignore_damage_multiplier"));
        /**
         * This is a separate key from IGNORE_DAMAGE_MULTIPLIER, so a damage type may carry either
         * tag or both.
         */
        public static final TagKey<DamageType> UNMODIFIABLE=TagKey.create(Registries.DAMAGE_TYPE,ArcanumLib.id("unmodifiable"));
    }

}
