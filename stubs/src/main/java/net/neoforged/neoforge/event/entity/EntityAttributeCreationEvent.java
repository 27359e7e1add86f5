// Stand-in for NeoForge's EntityAttributeCreationEvent: mod-bus event giving new living entity types their attribute suppliers.
package net.neoforged.neoforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeCreationEvent extends Event implements IModBusEvent {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> suppliers;

    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> suppliers) {
        this.suppliers = suppliers;
    }

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        // Checks only this map; NeoForge also rejects types that already have vanilla default
        // attributes.
        if (suppliers.containsKey(type)) throw new IllegalStateException("Duplicate attribute supplier for " + type);
        suppliers.put(type, supplier);
    }
}
