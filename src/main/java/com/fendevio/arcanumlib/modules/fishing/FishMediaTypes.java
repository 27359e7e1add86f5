/*
 * Keeps a string-keyed registry of fishing media and exposes four built-in entries (water, lava,
 * void, dirt) as constants, each registered through getOrCreate when the class initializes.
 */
package com.fendevio.arcanumlib.modules.fishing;

import com.fendevio.arcanumlib.modules.fishing.fishMediaTypes.DirtMedia;
import com.fendevio.arcanumlib.modules.fishing.fishMediaTypes.IFishMediaType;
import com.fendevio.arcanumlib.modules.fishing.fishMediaTypes.LavaMedia;
import com.fendevio.arcanumlib.modules.fishing.fishMediaTypes.VoidMedia;
import com.fendevio.arcanumlib.modules.fishing.fishMediaTypes.WaterMedia;

import java.util.HashMap;
import java.util.Map;

public class FishMediaTypes {
    /**
     * Declared before the constants because static fields initialize top to bottom, so the map
     * must exist when their initializers run.
     */
    private static final Map<String, IFishMediaType> MAP = new HashMap<>();

    public static final IFishMediaType WATER = getOrCreate("water", new WaterMedia());
    public static final IFishMediaType LAVA = getOrCreate("lava", new LavaMedia());
    public static final IFishMediaType VOID = getOrCreate("void", new VoidMedia());
    public static final IFishMediaType DIRT = getOrCreate("dirt", new DirtMedia());

    public static IFishMediaType getOrCreate(String id, IFishMediaType fishMediaType) {
        // If the id is already taken, the stored instance is returned and the new argument is
        // discarded.
        return MAP.computeIfAbsent(id, s -> fishMediaType);
    }
}
