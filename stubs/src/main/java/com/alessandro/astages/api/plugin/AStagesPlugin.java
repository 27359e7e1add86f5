// Stand-in for AStages' AStagesPlugin (plain stand-in; only what the mod calls).
package com.alessandro.astages.api.plugin;

public class AStagesPlugin {
}
