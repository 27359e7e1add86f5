/*
 * Raises the Fortune or Looting level that loot rolls see. attributeFor chooses the matching
 * attribute, and onEnchantedLoot finds the entity in the loot context and rounds its attribute
 * value to whole levels.
 */
package com.fendevio.arcanumlib.modules.attribute;

import com.fendevio.arcanumlib.events.EnchantedLootEvent;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

/**
 * Adds the {@link ArcanumAttributes#FORTUNE} / {@link ArcanumAttributes#LOOTING}
 * attribute value of the attacking entity (or, failing that, the loot context's
 * entity) to the enchantment level of an {@link EnchantedLootEvent}.
 */
@EventBusSubscriber(modid = "arcanumlib")
public class EnchantedLootEvents {

    @SubscribeEvent
    public static void onEnchantedLoot(EnchantedLootEvent event) {
        // Any other enchantment yields null and leaves the level untouched.
        Holder<Attribute> attribute = attributeFor(event.getEnchantment());
        if (attribute == null) return;

        LootContext context = event.getContext();
        // ATTACKING_ENTITY is the killer in mob drops. Block loot carries the breaker in
        // THIS_ENTITY instead. For a mob with no killer, the fallback is the dying mob itself.
        Entity source = context.getParamOrNull(LootContextParams.ATTACKING_ENTITY);
        if (source == null) {
            source = context.getParamOrNull(LootContextParams.THIS_ENTITY);
        }
        // A source that is absent or not a living entity gives no bonus.
        if (!(source instanceof LivingEntity living)) return;

        // getInstance returns null when the entity lacks the attribute, which is the case for
        // non-players, since FORTUNE and LOOTING are added only to players.
        AttributeInstance instance = living.getAttributes().getInstance(attribute);
        if (instance == null) return;

        // Rounds to the nearest whole level: 2.4 gives 2, and 2.5 gives 3.
        int bonus = (int) Math.round(instance.getValue());
        if (bonus > 0) {
            event.setLevel(event.getLevel() + bonus);
        }
    }

    private static Holder<Attribute> attributeFor(Holder<Enchantment> enchantment) {
        if (enchantment.is(Enchantments.FORTUNE)) return ArcanumAttributes.FORTUNE;
        if (enchantment.is(Enchantments.LOOTING)) return ArcanumAttributes.LOOTING;
        return null;
    }
}
