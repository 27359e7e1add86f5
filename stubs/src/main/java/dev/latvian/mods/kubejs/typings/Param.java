// Stand-in for KubeJS's Param (plain stand-in; only what the mod calls).
package dev.latvian.mods.kubejs.typings;

public class Param {
}
