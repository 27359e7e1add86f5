// Stand-in for Minecraft's CopyNameFunction (named only: the stand-in's stacks carry no names; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

public class CopyNameFunction {
    private CopyNameFunction() {
    }

    public static LootItemConditionalFunction.Builder<?> copyName(NameSource source) {
        return UnsupportedFunction.builder("copy_name");
    }

    public enum NameSource {
        THIS,
        ATTACKING_ENTITY,
        LAST_DAMAGE_PLAYER,
        BLOCK_ENTITY
    }
}
