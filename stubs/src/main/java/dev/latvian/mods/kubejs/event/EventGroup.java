// Stand-in for KubeJS's EventGroup (plain stand-in; only what the mod calls).
package dev.latvian.mods.kubejs.event;

public class EventGroup {
}
