/*
 * Registers the injector reload listener on each data reload and applies the cached injectors when
 * the server starts.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber(modid = "arcanumlib")
public class LootInjectorEvents {

    @SubscribeEvent
    public static void onAddReloadListener(AddReloadListenerEvent event) {
        event.addListener(new LootInjectorReloadListener());
    }

    /** 最高优先级执行注入 */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onServerStarting(ServerStartingEvent event) {
        // Highest priority makes injection run before listeners of this event at lower priorities.
        LootInjectorApplier.applyAll(event.getServer());
    }
}
