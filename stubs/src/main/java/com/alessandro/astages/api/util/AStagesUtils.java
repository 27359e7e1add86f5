// Stand-in for AStages' AStagesUtils (plain stand-in; only what the mod calls).
package com.alessandro.astages.api.util;

public class AStagesUtils {
}
