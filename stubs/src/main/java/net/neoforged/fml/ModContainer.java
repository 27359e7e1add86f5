// Stand-in for FML's ModContainer: one loaded mod with its own event bus and its configs.
package net.neoforged.fml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.Consumer;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = BusBuilder.builder().markerType(IModBusEvent.class).build();

    /** Creating the container is what makes the mod "loaded" for ModList. */
    public ModContainer(String modId) {
        // Takes a bare mod id, where FML's constructor takes the mod's IModInfo; a second
        // container with the same id throws from ModList.add.
        this.modId = modId;
        ModList.get().add(modId, this);
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        ModConfig.track(new ModConfig(type, spec, modId, fileName));
    }

    /**
     * Registers the static @SubscribeEvent methods of an @EventBusSubscriber class on the bus it
     * names: this mod's bus for MOD, NeoForge.EVENT_BUS otherwise (which refuses mod-bus events).
     */
    @SuppressWarnings("unchecked")
    public void registerSubscriber(Class<?> subscriber) {
        // The annotation's modid is not read here; FML registers a subscriber class only for the
        // mod it names.
        IEventBus bus = subscriber.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD ? eventBus : NeoForge.EVENT_BUS;
        for (Method method : subscriber.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || !Modifier.isStatic(method.getModifiers())) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Listener " + method + " must take one event");
            }
            Class<? extends Event> type = (Class<? extends Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            Consumer<Event> listener = event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException r) throw r;
                    if (e.getCause() instanceof Error err) throw err;
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            };
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), (Class<Event>) type, listener);
        }
    }
}
