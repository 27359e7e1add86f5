/*
 * Hooks the attribute tag provider into data generation on the mod event bus.
 */
package com.fendevio.arcanumlib.data;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

@EventBusSubscriber(modid = "arcanumlib", bus = EventBusSubscriber.Bus.MOD)
public class ArcanumDataGenerators {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        // The provider runs only when server data is requested, since tags belong to server data.
        event.getGenerator().addProvider(
                event.includeServer(),
                new ArcanumAttributeTagsProvider(event.getGenerator().getPackOutput(), event.getLookupProvider(), event.getExistingFileHelper()));
    }
}
