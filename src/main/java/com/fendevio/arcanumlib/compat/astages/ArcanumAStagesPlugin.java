/*
 * Registers ArcanumLib with AStages' plugin system under the id arcanumlib:astages_compat.
 */
package com.fendevio.arcanumlib.compat.astages;

import com.alessandro.astages.api.plugin.AStagesPlugin;

import net.minecraft.resources.ResourceLocation;

/**
 * ArcanumLib's plugin for AStages' plugin system.
 */
public class ArcanumAStagesPlugin implements AStagesPlugin {
    @Override
    public ResourceLocation id() {
        return ResourceLocation.fromNamespaceAndPath("arcanumlib", "astages_compat");
    }
}
