// Stand-in for KubeJS's EventGroupRegistry: the event groups that scripts can reach by name.
package dev.latvian.mods.kubejs.event;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventGroupRegistry {
    private final Map<String, EventGroup> groups = new LinkedHashMap<>();

    public void register(EventGroup group) {
        if (groups.putIfAbsent(group.name(), group) != null) throw new IllegalArgumentException("Duplicate event group " + group.name());
    }

    /** A script's "Group.handler", e.g. "ArcanumLibEvents.lootInjectorApply"; only registered groups are reachable. */
    public EventHandler get(String name) {
        int dot = name.indexOf('.');
        EventGroup group = dot < 0 ? null : groups.get(name.substring(0, dot));
        EventHandler handler = group == null ? null : group.handlers().get(name.substring(dot + 1));
        if (handler == null) throw new IllegalArgumentException("Unknown event " + name);
        return handler;
    }
}
