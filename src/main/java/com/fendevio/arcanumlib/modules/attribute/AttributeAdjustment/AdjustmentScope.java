/*
 * Tracks nesting of adjustment work in one static counter and attaches event-supplied adjustments
 * to entity lists until the scope closes. open raises the counter and posts the event with a
 * registrar, so each adjustment is attached as soon as a listener first requests it. It then
 * sweeps the event's final map for the rest. close lowers the counter once and removes only what
 * this scope attached.
 */
package com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment;

import com.fendevio.arcanumlib.common.attachmentTypes.EntityData;
import com.fendevio.arcanumlib.modules.attribute.events.LivingGetAttributeAdjustmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.DoubleSupplier;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.neoforge.common.NeoForge;

public final class AdjustmentScope implements AutoCloseable{
  /**
   * A depth rather than a flag: each scope and helper adds one and takes one away, so isActive
   * stays true until the outermost finishes.
   */
  private static int activeScopes = 0;

  public static boolean isActive() {
    return activeScopes != 0;
  }

  public static void active() {
    activeScopes++;
  }

  public static void deActive() {
    activeScopes--;
  }
  private AdjustmentScope(){}

  /**
   * If posting or attaching throws, the partly built scope is closed so the counter and entity
   * lists return to their earlier state before the exception propagates.
   */
  public static AdjustmentScope open(LivingGetAttributeAdjustmentEvent.IContext context) {
    AdjustmentScope scope = new AdjustmentScope();
    active();
    try {
      LivingGetAttributeAdjustmentEvent event = new LivingGetAttributeAdjustmentEvent(context);
      event.arcanumlib$setRegistrar(scope::attach);
      NeoForge.EVENT_BUS.post(event);
      scope.attachPosted(event.getAdjustments());
      return scope;
    } catch (RuntimeException exception) {
      scope.close();
      throw exception;
    }
  }

  private final List<Applied> applied = new ArrayList<>();
  private boolean closed = false;


  private void attach(LivingEntity livingEntity, Holder<Attribute> holder, AttributeAdjustment adjustment) {
    // Touch the attribute instance so it exists on the entity
    livingEntity.getAttributes().getInstance(holder);
    List<AttributeAdjustment> list = EntityData.get(livingEntity).adjustmentData.getModifier(holder);
    // contains uses equals, which AttributeAdjustment does not override, so only the same object
    // is skipped; this is how the sweep avoids re-adding what the registrar attached.
    if (list.contains(adjustment)) return;
    list.add(adjustment);
    applied.add(new Applied(list, adjustment));
  }

  private void attachPosted(Map<LivingEntity, Map<Holder<Attribute>, AttributeAdjustment>> adjustments) {
    for (Map.Entry<LivingEntity, Map<Holder<Attribute>, AttributeAdjustment>> byEntity : adjustments.entrySet()) {
      LivingEntity livingEntity = byEntity.getKey();
      for (Map.Entry<Holder<Attribute>, AttributeAdjustment> byAttribute : byEntity.getValue().entrySet()) {
        attach(livingEntity, byAttribute.getKey(), byAttribute.getValue());
      }
    }
  }

  public double get(LivingEntity livingEntity, Holder<Attribute> holder) {
    return livingEntity.getAttributeValue(holder);
  }

  /**
   * Entity and holder play no part here; the result is whatever getter reads while this scope's
   * adjustments are attached.
   */
  public double get(LivingEntity livingEntity, Holder<Attribute> holder, DoubleSupplier getter) {
    return getter.getAsDouble();
  }

  public void run(LivingEntity livingEntity, Holder<Attribute> holder, Runnable runnable) {
    runnable.run();
  }

  @Override
  public void close() {
    if (closed) return;
    closed = true;
    deActive();
    // Undo attached adjustments in reverse order
    for (int i = applied.size() - 1; i >= 0; i--) {
      Applied entry = applied.get(i);
      entry.list().remove(entry.adjustment());
    }
    applied.clear();
  }

  private record Applied(List<AttributeAdjustment> list, AttributeAdjustment adjustment){}
}
