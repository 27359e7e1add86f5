// Stand-in for KubeJS's KubeEvent: the object a script handler receives (the mod's events carry their own state).
package dev.latvian.mods.kubejs.event;

public interface KubeEvent {
}
