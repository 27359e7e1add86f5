// Stand-in for KubeJS's EventResult (plain stand-in; only what the mod calls).
package dev.latvian.mods.kubejs.event;

public class EventResult {
}
