// Stand-in for Minecraft's SetOminousBottleAmplifierFunction (named only: the stand-in has no ominous bottles; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetOminousBottleAmplifierFunction {
    private SetOminousBottleAmplifierFunction() {
    }

    public static LootItemConditionalFunction.Builder<?> setAmplifier(NumberProvider amplifier) {
        return UnsupportedFunction.builder("set_ominous_bottle_amplifier");
    }
}
