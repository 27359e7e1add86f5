// Stand-in for KubeJS's EventHandler (plain stand-in; only what the mod calls).
package dev.latvian.mods.kubejs.event;

public class EventHandler {
}
