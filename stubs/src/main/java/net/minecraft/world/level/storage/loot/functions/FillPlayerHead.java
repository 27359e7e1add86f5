// Stand-in for Minecraft's FillPlayerHead (named only: the stand-in has no player profiles; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.LootContext;

public class FillPlayerHead {
    private FillPlayerHead() {
    }

    public static LootItemConditionalFunction.Builder<?> fillPlayerHead(LootContext.EntityTarget entityTarget) {
        return UnsupportedFunction.builder("fill_player_head");
    }
}
