// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, made on first use from its type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    // Opened (public, not final) by NeoForge's access transformer; the mod reads supplier.instances.
    public AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    /** The entity's instance, null when its type does not have the attribute. */
    @Nullable
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        // Keyed by the registry's holder: a mod's DeferredHolder finds the same instance.
        return attributes.computeIfAbsent(attribute.getDelegate(), supplier::createInstance);
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute.getDelegate()) != null || supplier.hasAttribute(attribute.getDelegate());
    }

    /** An instance not made yet has only its base value, so the supplier answers for it. */
    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute.getDelegate());
        return instance != null ? instance.getValue() : supplier.getValue(attribute.getDelegate());
    }
}
