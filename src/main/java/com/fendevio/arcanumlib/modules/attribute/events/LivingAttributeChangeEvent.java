/*
 * Bus event that hands listeners an entity, one of its attribute instances and a new value; its
 * constructor stores them and only getters read them back.
 */
package com.fendevio.arcanumlib.modules.attribute.events;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class LivingAttributeChangeEvent extends Event {
  private final LivingEntity livingEntity;
  private final AttributeInstance attributeInstance;
  private final double newValue;

  public LivingAttributeChangeEvent(LivingEntity livingEntity, AttributeInstance attributeInstance, double newValue) {
    this.livingEntity = livingEntity;
    this.attributeInstance = attributeInstance;
    this.newValue = newValue;
  }

  public LivingEntity getLivingEntity() {
    return livingEntity;
  }

  public AttributeInstance getAttributeInstance() {
    return attributeInstance;
  }

  public double getNewValue() {
    return newValue;
  }

  /**
   * Builds the event and posts it on the main NeoForge bus in one call.
   */
  public static void post(LivingEntity livingEntity, AttributeInstance attributeInstance, double newValue) {
    NeoForge.EVENT_BUS.post(new LivingAttributeChangeEvent(livingEntity, attributeInstance, newValue));
  }
}
