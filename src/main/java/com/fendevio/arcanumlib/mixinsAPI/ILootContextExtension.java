/*
 * Exposes the loot-context parameter set that a loot context carries, through one getter.
 */
package com.fendevio.arcanumlib.mixinsAPI;

import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public interface ILootContextExtension {
    LootContextParamSet arcanumlib$getParamSet();
}
