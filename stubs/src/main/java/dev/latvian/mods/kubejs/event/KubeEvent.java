// Stand-in for KubeJS's KubeEvent (plain stand-in; only what the mod calls).
package dev.latvian.mods.kubejs.event;

public class KubeEvent {
}
