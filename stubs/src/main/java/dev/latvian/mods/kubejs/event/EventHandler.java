// Stand-in for KubeJS's EventHandler: one script event; post(event) runs the script handlers listening to it.
package dev.latvian.mods.kubejs.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger("KubeJS");

    private final EventGroup group;
    private final String name;
    private final Supplier<Class<? extends KubeEvent>> eventType;
    private final List<Listener<?>> listeners = new CopyOnWriteArrayList<>();
    private boolean hasResult;

    EventHandler(EventGroup group, String name, Supplier<Class<? extends KubeEvent>> eventType) {
        this.group = group;
        this.name = name;
        this.eventType = eventType;
    }

    /** A handler may then end the post with true or false (returned from the script function). */
    public EventHandler hasResult() {
        hasResult = true;
        return this;
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /** A script function listening to this event: the stand-in's scripts are Java lambdas. */
    @FunctionalInterface
    public interface Listener<E extends KubeEvent> {
        /** The function's return value: true or false ends the post when the handler has a result, anything else is ignored. */
        @Nullable Object handle(E event);
    }

    public <E extends KubeEvent> void listen(Listener<E> listener) {
        listeners.add(listener);
    }

    /** Drops every script listener, as KubeJS does before it reloads the scripts. */
    public void clear() {
        listeners.clear();
    }

    /** Runs the listeners in the order they were added; a listener that throws is logged, as a script error is, and the next one runs. */
    @SuppressWarnings("unchecked")
    public EventResult post(KubeEvent event) {
        if (!eventType.get().isInstance(event)) {
            throw new IllegalArgumentException(group.name() + "." + name + " posts " + eventType.get().getName() + ", not " + event.getClass().getName());
        }
        for (Listener<?> listener : listeners) {
            Object value;
            try {
                value = ((Listener<KubeEvent>) listener).handle(event);
            } catch (RuntimeException e) {
                LOGGER.error("Error in {}.{} handler", group.name(), name, e);
                continue;
            }
            if (hasResult && value instanceof Boolean result) {
                return result ? EventResult.TRUE : EventResult.FALSE;
            }
        }
        return EventResult.PASS;
    }
}
