// Stand-in for AStages' AHolder: whose stages a call is about, the server or one player.
package com.alessandro.astages.api.holder;

import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public final class AHolder {
    private static final AHolder SERVER = new AHolder(null);

    // null for the server's holder
    @Nullable
    private final Player player;

    private AHolder(@Nullable Player player) {
        this.player = player;
    }

    public static AHolder server() {
        return SERVER;
    }

    public static AHolder player(Player player) {
        return new AHolder(player);
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }
}
