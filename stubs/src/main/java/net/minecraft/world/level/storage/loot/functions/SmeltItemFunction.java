// Stand-in for Minecraft's SmeltItemFunction (named only: the stand-in has no recipes; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

public class SmeltItemFunction {
    private SmeltItemFunction() {
    }

    public static LootItemConditionalFunction.Builder<?> smelted() {
        return UnsupportedFunction.builder("furnace_smelt");
    }
}
