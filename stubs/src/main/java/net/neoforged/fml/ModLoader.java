// Stand-in for FML's ModLoader: posts a mod-bus event (registries, attributes, data) to every mod's bus.
package net.neoforged.fml;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public final class ModLoader {
    private ModLoader() {
    }

    public static <T extends Event & IModBusEvent> T postEvent(T event) {
        for (ModContainer container : ModList.get().containers()) {
            container.getEventBus().post(event);
        }
        return event;
    }
}
