/*
 * Declares the mod's attributes as deferred holders in one DeferredRegister for the arcanumlib
 * namespace. The holders resolve to Attribute objects only after that register is hooked to the
 * mod event bus and registration has run. Every attribute is syncable, so clients receive its
 * value. Each also has a sentiment: AttributeEvents scales only POSITIVE attributes through the
 * all-attribute multiplier, so the NEGATIVE damage-taken multiplier is never scaled by it.
 */
package com.fendevio.arcanumlib.modules.attribute;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.common.PercentageAttribute;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ArcanumAttributes {
   private ArcanumAttributes() {}

   public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, "arcanumlib");

   /**
    * Ranges 0 to 100 with default 0. SpawnEvents uses it as the factor on extra spawn weight for
    * rare mobs, so a value of 1 doubles a rare entry's total weight.
    */
   public static final DeferredHolder<Attribute, Attribute> SEEKING = ATTRIBUTES.register(
      "seeking",
      () -> new PercentageAttribute("attribute.name.arcanumlib.seeking", 0D, 0D, 100.0D).setSentiment(Attribute.Sentiment.POSITIVE).setSyncable(true));
   /**
    * FORTUNE and LOOTING hold plain numbers up to 100. EnchantedLootEvents rounds them and adds
    * them to the Fortune and Looting enchantment levels.
    */
   public static final DeferredHolder<Attribute, Attribute> FORTUNE = ATTRIBUTES.register(
      "fortune",
      () -> new RangedAttribute("attribute.name.arcanumlib.fortune", 0D, 0D, 100.0D).setSentiment(Attribute.Sentiment.POSITIVE).setSyncable(true));
   public static final DeferredHolder<Attribute, Attribute> LOOTING = ATTRIBUTES.register(
      "looting",
      () -> new RangedAttribute("attribute.name.arcanumlib.looting", 0D, 0D, 100.0D).setSentiment(Attribute.Sentiment.POSITIVE).setSyncable(true));
   public static final DeferredHolder<Attribute, Attribute> BONUS_LOOT = ATTRIBUTES.register(
      "bonus_loot",
      () -> new PercentageAttribute("attribute.name.arcanumlib.bonus_loot", 0D, 0D, 20.0D).setSentiment(Attribute.Sentiment.POSITIVE).setSyncable(true));

   /**
    * Default 1 leaves outgoing damage unscaled. AttributeEvents multiplies the attacker's damage
    * by this value, so 0 reduces every hit to nothing.
    */
   public static final DeferredHolder<Attribute, Attribute> DAMAGE_MULTIPLIER = ATTRIBUTES.register(
           "damage_multiplier",
           () -> new PercentageAttribute("attribute.name.arcanumlib.damage_multiplier", 1D, 0D, 100.0D).setSentiment(Attribute.Sentiment.POSITIVE).setSyncable(true));

   /**
    * Multiplies the damage the entity takes. Its NEGATIVE sentiment keeps it out of the
    * all-attribute scaling.
    */
   public static final DeferredHolder<Attribute, Attribute> DAMAGE_TAKEN_MULTIPLIER = ATTRIBUTES.register(
           "damage_taken_multiplier",
           () -> new PercentageAttribute("attribute.name.arcanumlib.damage_taken_multiplier", 1D, 0D, 100.0D).setSentiment(Attribute.Sentiment.NEGATIVE).setSyncable(true));

   /**
    * Default 1 means no change. AttributeEvents turns (value − 1) into an ADD_MULTIPLIED_TOTAL
    * modifier on other positive attributes; for example, 1.5 adds +0.5 and raises them by half.
    */
   public static final DeferredHolder<Attribute, Attribute> ALL_ATTRIBUTE_MULTIPLIER = ATTRIBUTES.register(
           "all_attribute_multiplier",
           () -> new PercentageAttribute("attribute.name.arcanumlib.all_attribute_multiplier", 1D, 0D, 100.0D).setSentiment(Attribute.Sentiment.POSITIVE).setSyncable(true));
}
