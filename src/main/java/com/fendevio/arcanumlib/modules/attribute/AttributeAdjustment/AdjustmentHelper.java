/*
 * Static entry points that run a read or a task while extra attribute adjustments sit in an
 * entity's adjustment lists, then take them back out. The first three build a scope from the given
 * context, which posts the adjustment event, and let try-with-resources undo it. The two
 * runWhileInnerAdjusted methods skip the event and add caller-supplied adjustments directly. Every
 * path raises the shared scope counter for its duration and lowers it afterwards, even when the
 * task throws.
 */
package com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment;

import com.fendevio.arcanumlib.common.attachmentTypes.EntityData;
import com.fendevio.arcanumlib.modules.attribute.events.LivingGetAttributeAdjustmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.DoubleSupplier;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class AdjustmentHelper {
  /**
   * Reads the entity's ordinary attribute value while the listeners' adjustments are attached, and
   * detaches them before the value is returned.
   */
  public static double getAttributeWithAdjusted(LivingEntity livingEntity, Holder<Attribute> attributeHolder,
          LivingGetAttributeAdjustmentEvent.IContext iContext) {
    try (AdjustmentScope scope = AdjustmentScope.open(iContext)) {
      return scope.get(livingEntity, attributeHolder);
    }
  }

  /**
   * The value comes only from getter, and adjustments stay attached just while getter runs.
   */
  public static double getAttributeWithAdjusted(LivingEntity livingEntity, Holder<Attribute> attributeHolder,
          DoubleSupplier getter, LivingGetAttributeAdjustmentEvent.IContext iContext) {
    try (AdjustmentScope scope = AdjustmentScope.open(iContext)) {
      return scope.get(livingEntity, attributeHolder, getter);
    }
  }

  public static void runWhileAdjusted(LivingEntity livingEntity, Holder<Attribute> attributeHolder,
          Runnable runnable,
          LivingGetAttributeAdjustmentEvent.IContext iContext) {
    try (AdjustmentScope scope = AdjustmentScope.open(iContext)) {
      scope.run(livingEntity, attributeHolder, runnable);
    }
  }

  public static void runWhileInnerAdjusted(LivingEntity livingEntity, Holder<Attribute> attributeHolder, Runnable runnable,
          AttributeAdjustment adjustment) {
    List<AttributeAdjustment> adjustments = EntityData.get(livingEntity).adjustmentData.getModifier(attributeHolder);
    // Touch the attribute instance so it exists on the entity
    livingEntity.getAttributes().getInstance(attributeHolder);

    try {
      AdjustmentScope.active();
      adjustments.add(adjustment);
      runnable.run();
    } finally {
      AdjustmentScope.deActive();
      // Removing by object takes out a single occurrence, so the same adjustment already in the
      // list before this call stays there afterwards.
      adjustments.remove(adjustment);
    }
  }

  public static void runWhileInnerAdjusted(LivingEntity livingEntity, Runnable runnable, AttributeAdjustment adjustment,
          Consumer<Map<Holder<Attribute>, AttributeAdjustment>> modifier) {
    // The consumer fills a fresh map, so at most one adjustment per attribute is applied.
    Map<Holder<Attribute>, AttributeAdjustment> map = new HashMap<>();
    modifier.accept(map);
    // If the consumer puts nothing in the map, runnable runs with nothing attached.
    if (!map.isEmpty()) {
      AdjustmentData adjustmentData = EntityData.get(livingEntity).adjustmentData;
      try {
        AdjustmentScope.active();
        for (Map.Entry<Holder<Attribute>, AttributeAdjustment> entry : map.entrySet()) {
          // Fetching the instance through the map binds it to the entity; one never fetched stays
          // unowned and would ignore the adjustment added below.
          livingEntity.getAttributes().getInstance(entry.getKey());
          adjustmentData.getModifier(entry.getKey()).add(entry.getValue());
        }
        runnable.run();
      } finally {
        AdjustmentScope.deActive();
        // Removal runs for every entry even if adding stopped partway; removing one that was never
        // added leaves its list unchanged.
        for (Map.Entry<Holder<Attribute>, AttributeAdjustment> entry : map.entrySet()) {
          adjustmentData.getModifier(entry.getKey()).remove(entry.getValue());
        }
      }
    } else {
      runnable.run();
    }
  }

}
