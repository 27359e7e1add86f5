// Stand-in for AStages' AStagesUtils: the stages of the server and of each player, kept in memory.
package com.alessandro.astages.api.util;

import com.alessandro.astages.api.holder.AHolder;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

public final class AStagesUtils {
    private static final Set<String> SERVER_STAGES = new HashSet<>();
    // weak keys: a player that left the game drops its stages with it
    private static final Map<Player, Set<String>> PLAYER_STAGES = new WeakHashMap<>();

    private AStagesUtils() {
    }

    public static synchronized Set<String> getStages(AHolder holder) {
        return Set.copyOf(stagesOf(holder));
    }

    // what AStages' /astages add command does
    public static synchronized void addStage(AHolder holder, String stage) {
        stagesOf(holder).add(stage);
    }

    public static synchronized void removeStage(AHolder holder, String stage) {
        stagesOf(holder).remove(stage);
    }

    private static Set<String> stagesOf(AHolder holder) {
        Player player = holder.getPlayer();
        return player == null ? SERVER_STAGES : PLAYER_STAGES.computeIfAbsent(player, p -> new HashSet<>());
    }
}
