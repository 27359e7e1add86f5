// Stand-in for KubeJS's MiscWrappers (plain stand-in; only what the mod calls).
package dev.latvian.mods.kubejs.plugin.builtin.wrapper;

public class MiscWrappers {
}
