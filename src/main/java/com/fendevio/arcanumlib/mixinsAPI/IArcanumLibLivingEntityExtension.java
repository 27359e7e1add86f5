/*
 * Declares two living-entity hooks that callers reach by casting to this type: dropping custom
 * death loot for a level, damage source and player-hit flag, and reading an int
 * last-hurt-by-player time.
 */
package com.fendevio.arcanumlib.mixinsAPI;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;

public interface IArcanumLibLivingEntityExtension {
    void arcanumlib$dropCustomDeathLoot(ServerLevel serverLevel, DamageSource damageSource, boolean hitByPlayer);

    int arcanumlib$lastHurtByPlayerTime();
}
