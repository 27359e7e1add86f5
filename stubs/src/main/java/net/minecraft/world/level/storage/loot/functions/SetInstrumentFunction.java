// Stand-in for Minecraft's SetInstrumentFunction (named only: the stand-in has no instruments; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Instrument;

public class SetInstrumentFunction {
    private SetInstrumentFunction() {
    }

    public static LootItemConditionalFunction.Builder<?> setInstrumentOptions(TagKey<Instrument> options) {
        return UnsupportedFunction.builder("set_instrument");
    }
}
