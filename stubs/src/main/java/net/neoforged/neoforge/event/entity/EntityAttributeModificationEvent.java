// Stand-in for NeoForge's EntityAttributeModificationEvent: mod-bus event adding attributes to existing living entity types.
package net.neoforged.neoforge.event.entity;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> builders;

    public EntityAttributeModificationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> builders) {
        this.builders = builders;
    }

    /** Adds the attribute with its default value. */
    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        // The supplier is keyed by the registry's holder, not the mod's DeferredHolder.
        builders.get(type).add(attribute.getDelegate());
    }

    public List<EntityType<? extends LivingEntity>> getTypes() {
        return List.copyOf(builders.keySet());
    }
}
