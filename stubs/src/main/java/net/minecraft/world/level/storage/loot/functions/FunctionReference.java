// Stand-in for Minecraft's FunctionReference (named only: the stand-in has no item modifier registry; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.resources.ResourceKey;

public class FunctionReference {
    private FunctionReference() {
    }

    public static LootItemConditionalFunction.Builder<?> functionReference(ResourceKey<LootItemFunction> name) {
        return UnsupportedFunction.builder("reference");
    }
}
