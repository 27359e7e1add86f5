// Stand-in for Minecraft's SetNameFunction (named only: the stand-in's stacks carry no names; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.loot.LootContext;

public class SetNameFunction {
    private SetNameFunction() {
    }

    public static LootItemConditionalFunction.Builder<?> setName(Component name, Target target) {
        return UnsupportedFunction.builder("set_name");
    }

    public static LootItemConditionalFunction.Builder<?> setName(Component name, Target target, LootContext.EntityTarget resolutionContext) {
        return UnsupportedFunction.builder("set_name");
    }

    public enum Target {
        CUSTOM_NAME,
        ITEM_NAME
    }
}
