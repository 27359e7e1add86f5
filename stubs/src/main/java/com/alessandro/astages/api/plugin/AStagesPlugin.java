// Stand-in for AStages' AStagesPlugin: the interface another mod implements to plug into AStages.
package com.alessandro.astages.api.plugin;

import net.minecraft.resources.ResourceLocation;

public interface AStagesPlugin {
    ResourceLocation id();
}
