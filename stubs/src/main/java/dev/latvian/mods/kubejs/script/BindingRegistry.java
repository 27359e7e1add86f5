// Stand-in for KubeJS's BindingRegistry (plain stand-in; only what the mod calls).
package dev.latvian.mods.kubejs.script;

public class BindingRegistry {
}
