// Stand-in for KubeJS's EventGroup: a named set of event handlers (ArcanumLibEvents.lootInjectorApply in a script).
package dev.latvian.mods.kubejs.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class EventGroup {
    private final String name;
    private final Map<String, EventHandler> handlers = new LinkedHashMap<>();

    private EventGroup(String name) {
        this.name = name;
    }

    public static EventGroup of(String name) {
        return new EventGroup(name);
    }

    public String name() {
        return name;
    }

    /** A handler that server scripts listen to. */
    public EventHandler server(String name, Supplier<Class<? extends KubeEvent>> eventType) {
        EventHandler handler = new EventHandler(this, name, eventType);
        if (handlers.putIfAbsent(name, handler) != null) throw new IllegalArgumentException("Duplicate event handler " + this.name + "." + name);
        return handler;
    }

    public Map<String, EventHandler> handlers() {
        return Collections.unmodifiableMap(handlers);
    }
}
