/*
 * Bus event in which listeners request adjustments for any entity and attribute under a shared
 * context. Each entity and attribute pair yields one object, so several listeners accumulate into
 * the same adjustment. An optional registrar is told about each adjustment when it is created. The
 * static post path sets none and instead touches every adjusted attribute instance before
 * returning the whole map.
 */
package com.fendevio.arcanumlib.modules.attribute.events;

import com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.AttributeAdjustment;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class LivingGetAttributeAdjustmentEvent extends Event {
  private final IContext context;
  /**
   * The outer map compares entities by identity, the inner map compares holders by equals; both
   * are mutable and handed out by getAdjustments().
   */
  private final Map<LivingEntity, Map<Holder<Attribute>, AttributeAdjustment>> adjustments = new IdentityHashMap<>();
  private @Nullable Registrar registrar;

  public LivingGetAttributeAdjustmentEvent(IContext context) {
    this.context = context;
  }

  public AttributeAdjustment getAdjustment(LivingEntity livingEntity, Holder<Attribute> attribute) {
    // computeIfAbsent ensures the inner map exists, so the later get on adjustments in this method
    // never returns null.
    AttributeAdjustment old = adjustments.computeIfAbsent(livingEntity, (key) -> new HashMap<>()).get(attribute);
    if (old != null) return old;
    AttributeAdjustment adjustment = new AttributeAdjustment();
    adjustments.get(livingEntity).put(attribute, adjustment);
    if (registrar != null) {
      registrar.register(livingEntity, attribute, adjustment);
    }
    return adjustment;
  }

  public Map<Holder<Attribute>, AttributeAdjustment> getAdjustments(LivingEntity livingEntity) {
    // Returns an immutable empty map for entities never requested, so writing to it only works
    // after getAdjustment created the entry.
    return adjustments.getOrDefault(livingEntity, Map.of());
  }

  public Map<LivingEntity, Map<Holder<Attribute>, AttributeAdjustment>> getAdjustments() {
    return adjustments;
  }

  public IContext getContext() {
    return context;
  }

  public @Nullable AttributeInstance getInstance(LivingEntity livingEntity, Holder<Attribute> attribute) {
    return livingEntity.getAttributes().getInstance(attribute);
  }

  // Touches every adjusted attribute instance so it exists on its entity
  private void activation() {
    adjustments.forEach((living, map) -> {
      AttributeMap attributeMap = living.getAttributes();
      map.keySet().forEach(attributeMap::getInstance);
    });
  }

  public void arcanumlib$setRegistrar(@Nullable Registrar registrar) {
    this.registrar = registrar;
  }

  /**
   * Posts without a registrar, so nothing is attached to entity data here, and the caller gets the
   * raw map after activation.
   */
  public static Map<LivingEntity, Map<Holder<Attribute>, AttributeAdjustment>> post(IContext context) {
    LivingGetAttributeAdjustmentEvent event = NeoForge.EVENT_BUS.post(new LivingGetAttributeAdjustmentEvent(context));
    event.activation();
    return event.adjustments;
  }


  public interface IContext {
  }

  @FunctionalInterface
  public interface Registrar {
    void register(LivingEntity livingEntity, Holder<Attribute> attribute, AttributeAdjustment adjustment);
  }
}
