// Stand-in for KubeJS's EventGroupRegistry (plain stand-in; only what the mod calls).
package dev.latvian.mods.kubejs.event;

public class EventGroupRegistry {
}
