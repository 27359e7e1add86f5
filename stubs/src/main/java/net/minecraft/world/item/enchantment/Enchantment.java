// Stand-in for Minecraft's Enchantment: a data-driven enchantment (the stand-in's carry no effects; stacks hold their levels).
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;

public class Enchantment {
    /** A holder written as its id (looked up in the level's ENCHANTMENT registry). */
    public static final Codec<Holder<Enchantment>> CODEC = RegistryFixedCodec.create(Registries.ENCHANTMENT);
}
