// Stand-in for Minecraft's DamageTypeTags: the vanilla damage type tag keys the code names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_PLAYER_ATTACK = TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("is_player_attack"));

    private DamageTypeTags() {
    }
}
