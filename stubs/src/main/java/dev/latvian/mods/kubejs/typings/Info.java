// Stand-in for KubeJS's Info (plain stand-in; only what the mod calls).
package dev.latvian.mods.kubejs.typings;

public class Info {
}
