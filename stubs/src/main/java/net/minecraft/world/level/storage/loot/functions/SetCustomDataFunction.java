// Stand-in for Minecraft's SetCustomDataFunction (named only: the stand-in's stacks carry no custom data; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.nbt.CompoundTag;

public class SetCustomDataFunction {
    private SetCustomDataFunction() {
    }

    public static LootItemConditionalFunction.Builder<?> setCustomData(CompoundTag tag) {
        return UnsupportedFunction.builder("set_custom_data");
    }
}
