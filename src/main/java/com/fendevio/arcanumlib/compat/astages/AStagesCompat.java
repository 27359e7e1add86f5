package com.fendevio.arcanumlib.compat.astages;

import com.fendevio.arcanumlib.ArcanumLib;

import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.fml.ModList;

/**
 * Single entry point for AStages integration, shared by the {@code has_stage}
 * loot condition and the {@code stage} chance modifier.
 *
 * <p>Both are gated on {@link #isLoaded()}: when AStages is absent every check
 * returns {@code false}, i.e. the stage is treated as not reached.
 *
 * <p>All actual AStages API references are isolated in
 * {@link AStagesStageLookup}, so this class has no hard mod dependency.
 */
public final class AStagesCompat {
    /**
     * Null means not checked yet. After the first call the mod list result is cached and not read
     * again.
     */
    private static Boolean loaded;

    /**
     * Keeps the missing-mod warning to once per run, however many conditions or modifiers hit it.
     */
    private static boolean warned;

    /**
     * @param context           loot context
     * @param checkServerStages {@code false} = look up the stages of the player on the
     *                          context; {@code true} = look up the server stages
     * @param pattern           the stage {@link StagePattern} to look for
     */
    public static boolean matches(LootContext context, boolean checkServerStages,
                                  StagePattern pattern) {
        if (!isLoaded()) {
            if (!warned) {
                warned = true;
                ArcanumLib.LOGGER.warn(
                        "arcanumlib:has_stage was used, but AStages is not installed - this condition will never pass");
            }
            return false;
        }
        // This is reached only when AStages is loaded, so the class that references its API is
        // loaded only then.
        return AStagesStageLookup.matches(context, checkServerStages, pattern);
    }

    public static boolean isLoaded() {
        if (loaded == null) {
            loaded = ModList.get().isLoaded("astages");
        }
        return loaded;
    }

    private AStagesCompat() {
    }
}
