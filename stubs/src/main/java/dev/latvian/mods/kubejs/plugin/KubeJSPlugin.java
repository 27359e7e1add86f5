// Stand-in for KubeJS's KubeJSPlugin (plain stand-in; only what the mod calls).
package dev.latvian.mods.kubejs.plugin;

public class KubeJSPlugin {
}
