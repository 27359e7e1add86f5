/*
 * Lets loot params store a loot-context parameter set and read it back later.
 */
package com.fendevio.arcanumlib.mixinsAPI;

import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public interface ILootParamsExtension {
    LootContextParamSet arcanumlib$getParamSet();

    void arcanumlib$setParamSet(LootContextParamSet paramSet);
}
