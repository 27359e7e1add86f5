// Stand-in for Minecraft's AttributeSupplier: an entity type's attributes with their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    // Prototype instances holding the base values; opened (public, not final) by NeoForge's access transformer.
    public Map<Holder<Attribute>, AttributeInstance> instances;

    AttributeSupplier(Map<Holder<Attribute>, AttributeInstance> instances) {
        this.instances = instances;
    }

    private AttributeInstance getAttributeInstance(Holder<Attribute> attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance;
    }

    public double getValue(Holder<Attribute> attribute) {
        return getAttributeInstance(attribute).getValue();
    }

    /** A fresh instance for an entity's map, null when the type does not have the attribute. */
    @Nullable
    public AttributeInstance createInstance(Holder<Attribute> attribute) {
        AttributeInstance prototype = instances.get(attribute);
        if (prototype == null) return null;
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.setBaseValue(prototype.getBaseValue());
        return instance;
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return instances.containsKey(attribute);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Holder<Attribute>, AttributeInstance> builder = new HashMap<>();

        public Builder() {
        }

        /** Starts from an existing supplier (NeoForge uses it to let mods add attributes to a type). */
        public Builder(AttributeSupplier supplier) {
            supplier.instances.forEach((attribute, instance) -> add(attribute, instance.getBaseValue()));
        }

        public Builder add(Holder<Attribute> attribute) {
            return add(attribute, attribute.value().getDefaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double baseValue) {
            AttributeInstance instance = new AttributeInstance(attribute);
            instance.setBaseValue(baseValue);
            builder.put(attribute, instance);
            return this;
        }

        public boolean hasAttribute(Holder<Attribute> attribute) {
            return builder.containsKey(attribute);
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(new HashMap<>(builder));
        }
    }
}
