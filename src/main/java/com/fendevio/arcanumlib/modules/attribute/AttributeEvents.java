/*
 * Applies the custom combat attributes through game-bus listeners and provides the mod-bus handler
 * that attaches the attributes to entity types. Outgoing damage is scaled by the attacker's damage
 * multiplier during the incoming-damage event. The victim's taken multiplier is then applied in
 * the pre-damage stage, so the two factors multiply together. A change to the all-attribute
 * multiplier rewrites one shared-id transient modifier on each eligible attribute of that entity.
 * Each player tick is forwarded to the player's attached data.
 */
package com.fendevio.arcanumlib.modules.attribute;

import com.fendevio.arcanumlib.ArcanumLib;
import com.fendevio.arcanumlib.common.attachmentTypes.PlayerData;
import com.fendevio.arcanumlib.mixins.AttributeAccessor;
import com.fendevio.arcanumlib.modules.attribute.events.LivingAttributeChangeEvent;
import com.fendevio.arcanumlib.registry.ArcanumAttachments;
import com.fendevio.arcanumlib.registry.ArcanumTags;

import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "arcanumlib")
public class AttributeEvents {

    // A mod-bus event: registered by ArcanumLib on the mod bus, as this class's listeners go on the
    // game bus.
    public static void onAttributeModification(EntityAttributeModificationEvent event) {
        // The four loot and spawn attributes are added to players only.
        event.add(EntityType.PLAYER, ArcanumAttributes.SEEKING);
        event.add(EntityType.PLAYER, ArcanumAttributes.FORTUNE);
        event.add(EntityType.PLAYER, ArcanumAttributes.LOOTING);
        event.add(EntityType.PLAYER, ArcanumAttributes.BONUS_LOOT);

        // Every type the event lists gets the three multipliers, so players receive them on top of
        // the four above.
        for (EntityType<? extends LivingEntity> type : event.getTypes()) {
            event.add(type, ArcanumAttributes.DAMAGE_MULTIPLIER);
            event.add(type, ArcanumAttributes.DAMAGE_TAKEN_MULTIPLIER);
            event.add(type, ArcanumAttributes.ALL_ATTRIBUTE_MULTIPLIER);
        }
    }

    /**
     * LOW priority runs after normal and high listeners, so any amount they set is scaled too.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent e){
        DamageSource source = e.getSource();
        Entity sourceEntity = source.getEntity();
        // Only applies when the source has a living causing entity and lacks the bypass tag.
        // getEntity is the causer, so a player's arrow uses the player's multiplier. For example,
        // 10 damage at a multiplier of 1.5 becomes 15.
        if (sourceEntity instanceof LivingEntity entity && !source.is(ArcanumTags.Damage.IGNORE_DAMAGE_MULTIPLIER)){
            e.setAmount(e.getAmount()* (float) entity.getAttributeValue(ArcanumAttributes.DAMAGE_MULTIPLIER));
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingDamagePre(LivingDamageEvent.Pre e){
        LivingEntity entity = e.getEntity();
        // Applies to every victim, whatever the source or tag; for example, 15 damage at a taken
        // multiplier of 0.5 leaves 7.5.
        e.setNewDamage(e.getNewDamage()* (float) entity.getAttributeValue(ArcanumAttributes.DAMAGE_TAKEN_MULTIPLIER));
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerTickPost(PlayerTickEvent.Post e){
        // getData supplies the attachment's default when the player has none yet, so tick always
        // has data to work on.
        PlayerData data = e.getEntity().getData(ArcanumAttachments.PLAYER_DATA);
        data.tick(e.getEntity());
    }

    /**
     * One fixed id is shared by every modifier this class adds, so removing by that id clears the
     * previous value before the new one is added.
     */
    public static final ResourceLocation ALL_ATTRIBUTE_MULTIPLIER_ID = ArcanumLib.id("all_attribute_multiplier");


    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingAttributeChange(LivingAttributeChangeEvent e){
        // Only changes to the all-attribute multiplier itself trigger the rescaling; any other
        // attribute change is ignored.
        if (e.getAttributeInstance().getAttribute().value() == ArcanumAttributes.ALL_ATTRIBUTE_MULTIPLIER.value()){
            // Converts the multiplier into an ADD_MULTIPLIED_TOTAL amount: 1 becomes 0 (no
            // modifier), and 2 becomes +1, which doubles final values.
            double factor = e.getLivingEntity().getAttributeValue(ArcanumAttributes.ALL_ATTRIBUTE_MULTIPLIER) -1;
            // The supplier's instances are used only to list which attributes the entity has.
            // Modifiers go on the entity's own instance, fetched below.
            for (AttributeInstance value : e.getLivingEntity().getAttributes().supplier.instances.values()) {
                Holder<Attribute> attribute = value.getAttribute();
                // Skips the multiplier itself, which would otherwise scale itself. Also skips any
                // attribute whose sentiment is not POSITIVE, and any attribute tagged to opt out.
                if (attribute.value() != ArcanumAttributes.ALL_ATTRIBUTE_MULTIPLIER.value() && ((AttributeAccessor) attribute.value()).arcanumlib$getSentiment() == Attribute.Sentiment.POSITIVE && !attribute.is(ArcanumTags.Attribute.IGNORE_ATTRIBUTE_MULTIPLIER)){
                    // The attribute comes from the entity's own supplier, so an instance is
                    // expected. requireNonNull fails at once if none is returned.
                    AttributeInstance instance = Objects.requireNonNull(e.getLivingEntity().getAttributes().getInstance(attribute));
                    // Removing first keeps at most one modifier with this id, so repeated changes
                    // replace the old value instead of stacking.
                    instance.removeModifier(ALL_ATTRIBUTE_MULTIPLIER_ID);
                    // A factor of 0 means a multiplier of 1, so the attribute is left bare.
                    // Transient modifiers are not saved with the entity.
                    if (factor!=0){
                        instance.addTransientModifier(new AttributeModifier(ALL_ATTRIBUTE_MULTIPLIER_ID, factor, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
                    }
                }
            }
        }
    }
}
