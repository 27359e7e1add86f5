// Stand-in for KubeJS's TypeWrapperRegistry (plain stand-in; only what the mod calls).
package dev.latvian.mods.kubejs.script;

public class TypeWrapperRegistry {
}
