/*
 * Reads an AStages stage set, either the server's or one player's taken from the loot context, and
 * reports whether any stage name satisfies the given StagePattern. matches picks the holder,
 * playerOf finds the player, and matchesAny tests the set.
 */
package com.fendevio.arcanumlib.compat.astages;

import com.alessandro.astages.api.holder.AHolder;
import com.alessandro.astages.api.util.AStagesUtils;

import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * The only class that touches the AStages API. Used only from
 * {@link AStagesCompat} after its {@code isLoaded()} guard.
 */
final class AStagesStageLookup {
    static boolean matches(LootContext context, boolean checkServerStages, StagePattern pattern) {
        if (checkServerStages) {
            return matchesAny(AStagesUtils.getStages(AHolder.server()), pattern);
        }
        Player player = playerOf(context);
        // With no player in the context the check fails; it does not fall back to server stages.
        return player != null && matchesAny(AStagesUtils.getStages(AHolder.player(player)), pattern);
    }

    private static Player playerOf(LootContext context) {
        // The order sets priority: the last damaging player comes first, then the attacker, then
        // the context's own entity. Each must be a Player, so a non-player attacker is skipped.
        if (context.getParamOrNull(LootContextParams.LAST_DAMAGE_PLAYER) instanceof Player player) {
            return player;
        }
        if (context.getParamOrNull(LootContextParams.ATTACKING_ENTITY) instanceof Player player) {
            return player;
        }
        if (context.getParamOrNull(LootContextParams.THIS_ENTITY) instanceof Player player) {
            return player;
        }
        return null;
    }

    private static boolean matchesAny(Set<String> stages, StagePattern pattern) {
        // An empty stage set never matches.
        return stages.stream().anyMatch(pattern::matches);
    }

    private AStagesStageLookup() {
    }
}
