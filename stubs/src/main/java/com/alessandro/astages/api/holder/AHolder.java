// Stand-in for AStages' AHolder (plain stand-in; only what the mod calls).
package com.alessandro.astages.api.holder;

public class AHolder {
}
