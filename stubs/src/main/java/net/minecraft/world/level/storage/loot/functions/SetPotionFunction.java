// Stand-in for Minecraft's SetPotionFunction (named only: the stand-in has no potion contents; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.Holder;
import net.minecraft.world.item.alchemy.Potion;

public class SetPotionFunction {
    private SetPotionFunction() {
    }

    public static LootItemConditionalFunction.Builder<?> setPotion(Holder<Potion> potion) {
        return UnsupportedFunction.builder("set_potion");
    }
}
