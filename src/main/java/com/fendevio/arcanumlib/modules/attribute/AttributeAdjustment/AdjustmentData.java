/*
 * Holds one entity's adjustment lists, one mutable list per attribute holder, which scopes and
 * helpers add to and remove from.
 */
package com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class AdjustmentData {
  private final Map<Holder<Attribute>, List<AttributeAdjustment>> runtime = new HashMap<>();

  /**
   * Creates and stores an empty list on first request, so anything a caller adds lands in the map
   * and later lookups see it.
   */
  public List<AttributeAdjustment> getModifier(Holder<Attribute> attribute) {
    return runtime.computeIfAbsent(attribute, h -> new ArrayList<>());
  }

  /**
   * Unlike getModifier, this never creates an entry, so null means no list was ever requested for
   * this attribute.
   */
  @Nullable
  public List<AttributeAdjustment>  getModifierOrNull(Holder<Attribute> attribute) {
    return runtime.get(attribute);
  }
}
