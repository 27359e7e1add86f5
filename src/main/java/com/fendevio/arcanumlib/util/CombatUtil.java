/*
 * Classifies damage sources as direct attacks by checking their damage type.
 */
package com.fendevio.arcanumlib.util;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;

public class CombatUtil {
    public static boolean isStrictAttack(DamageSource damageSource){
        return damageSource.is(DamageTypes.PLAYER_ATTACK)||
                damageSource.is(DamageTypes.MOB_ATTACK);
    }
    /**
     * This accepts every source isStrictAttack does, plus any damage type in the vanilla
     * player-attack tag, so it is never false where the strict check is true.
     */
    public static boolean isLooseAttack(DamageSource damageSource){
        return isStrictAttack(damageSource)||
                damageSource.is(DamageTypeTags.IS_PLAYER_ATTACK);
    }
}
