// Stand-in for Minecraft's SetItemDamageFunction (named only: the stand-in's stacks have no durability; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetItemDamageFunction {
    private SetItemDamageFunction() {
    }

    public static LootItemConditionalFunction.Builder<?> setDamage(NumberProvider damage) {
        return UnsupportedFunction.builder("set_damage");
    }

    public static LootItemConditionalFunction.Builder<?> setDamage(NumberProvider damage, boolean add) {
        return UnsupportedFunction.builder("set_damage");
    }
}
