/**
 * Makes parameters and return values in this package non-null by default for tooling.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
package com.fendevio.arcanumlib.modules.loot.lootEntry;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
