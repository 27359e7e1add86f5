// Stand-in for Minecraft's AttributeInstance: one entity's value of one attribute, from its base and modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<AttributeModifier.Operation, Map<ResourceLocation, AttributeModifier>> modifiersByOperation = new EnumMap<>(AttributeModifier.Operation.class);
    private final Map<ResourceLocation, AttributeModifier> modifierById = new LinkedHashMap<>();
    private double baseValue;
    private boolean dirty = true;
    private double cachedValue;

    public AttributeInstance(Holder<Attribute> attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        if (baseValue == this.baseValue) return;
        this.baseValue = baseValue;
        setDirty();
    }

    // The mixins wrap this call inside calculateValue, so calculateValue must go through it.
    Collection<AttributeModifier> getModifiersOrEmpty(AttributeModifier.Operation operation) {
        Map<ResourceLocation, AttributeModifier> modifiers = modifiersByOperation.get(operation);
        return modifiers == null ? List.of() : modifiers.values();
    }

    /** A modifier that is not saved with the entity (the stand-in saves none). Its id must be new. */
    public void addTransientModifier(AttributeModifier modifier) {
        if (modifierById.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiersByOperation.computeIfAbsent(modifier.operation(), o -> new LinkedHashMap<>()).put(modifier.id(), modifier);
        setDirty();
    }

    public boolean removeModifier(ResourceLocation id) {
        AttributeModifier modifier = modifierById.remove(id);
        if (modifier == null) return false;
        modifiersByOperation.get(modifier.operation()).remove(id);
        setDirty();
        return true;
    }

    // The mod hooks its return to post the change event.
    protected void setDirty() {
        dirty = true;
    }

    public double getValue() {
        if (dirty) {
            cachedValue = calculateValue();
            dirty = false;
        }
        return cachedValue;
    }

    /** base + ADD_VALUE, plus base x each ADD_MULTIPLIED_BASE, then x (1 + each ADD_MULTIPLIED_TOTAL), clamped. */
    protected double calculateValue() {
        double base = getBaseValue();
        for (AttributeModifier modifier : getModifiersOrEmpty(AttributeModifier.Operation.ADD_VALUE)) base += modifier.amount();
        double total = base;
        for (AttributeModifier modifier : getModifiersOrEmpty(AttributeModifier.Operation.ADD_MULTIPLIED_BASE)) total += base * modifier.amount();
        for (AttributeModifier modifier : getModifiersOrEmpty(AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)) total *= 1.0 + modifier.amount();
        return attribute.value().sanitizeValue(total);
    }
}
