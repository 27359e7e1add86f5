// Stand-in for Minecraft's Bootstrap: fills the vanilla registries (their entries register when
// their content classes load) and gives the server its registries; plus NeoForge's attribute phase.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntries;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditions;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

public final class Bootstrap {
    private static volatile boolean isBootstrapped;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (isBootstrapped) {
            return;
        }
        isBootstrapped = true;
        for (Class<?> content : List.of(SoundEvents.class, ParticleTypes.class, DataComponents.class, Blocks.class, Fluids.class,
                Items.class, EntityType.class, Attributes.class, DefaultAttributes.class, Enchantments.class, DamageTypes.class,
                LootPoolEntries.class, LootItemFunctions.class, LootItemConditions.class, NumberProviders.class)) {
            try {
                Class.forName(content.getName(), true, content.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The registries of the server: every built-in one (the mods' custom ones among them) and the data-driven ones. */
    public static RegistryAccess.Frozen registryAccess() {
        return new RegistryAccess.ImmutableRegistryAccess(BuiltInRegistries.REGISTRY.stream().toList());
    }

    /** NeoForge's attribute phase: new living types get their suppliers, then mods add attributes to any type. */
    public static void postAttributeEvents() {
        ModLoader.postEvent(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> builders = new LinkedHashMap<>();
        DefaultAttributes.SUPPLIERS.forEach((type, supplier) -> builders.put(type, new AttributeSupplier.Builder(supplier)));
        ModLoader.postEvent(new EntityAttributeModificationEvent(builders));
        builders.forEach((type, builder) -> DefaultAttributes.SUPPLIERS.put(type, builder.build()));
    }
}
