/*
 * Replaces dropped entity-holder items with the entity they carry. When an item entity is newly
 * added to a server level and its stack is a holder, the item entity is cancelled and
 * EntityHolderHandler spawns the payload at the same position with slightly stronger motion.
 */
package com.fendevio.arcanumlib.modules.holder;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Dropped holder items never enter the world; the held entity is spawned in their place.
 */
@EventBusSubscriber(modid = "arcanumlib")
public final class EntityHolderEvents {
    private EntityHolderEvents() {
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Entities restored from saved chunks are skipped, so only freshly added item entities are
        // replaced.
        if (event.loadedFromDisk()) {
            return;
        }
        if (!(event.getEntity() instanceof ItemEntity itemEntity)
                || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        ItemStack stack = itemEntity.getItem();
        if (!EntityHolderItem.isHolder(stack)) {
            return;
        }
        EntityHolderPayload payload = EntityHolderItem.payloadOf(stack);
        // Cancelled even when the payload is null, so a holder stack without the component simply
        // disappears.
        event.setCanceled(true);
        if (payload != null) {
            // Motion is scaled by 1.2 on each axis, e.g. (0.1, 0.2, 0) becomes (0.12, 0.24, 0).
            EntityHolderHandler.spawn(level, payload, itemEntity.position(), itemEntity.getDeltaMovement().multiply(1.2, 1.2, 1.2));
        }
    }
}
