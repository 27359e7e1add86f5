// Stand-in for Minecraft's Bootstrap: fills the vanilla registries (their entries register when
// their content classes load), makes a world's registries, and runs NeoForge's attribute phase.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Bootstrap {
    private static final Logger LOGGER = LoggerFactory.getLogger(Bootstrap.class);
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

    /**
     * The registries of a world: every built-in one (the mods' custom ones among them) and fresh
     * data-driven ones - vanilla's enchantments and damage types, then the packs' damage types.
     */
    public static RegistryAccess.Frozen registryAccess(ResourceManager packs) {
        MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
        Enchantments.bootstrap(enchantments);
        MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
        DamageTypes.bootstrap(damageTypes);
        List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.REGISTRY.stream().toList());
        registries.add(enchantments);
        registries.add(damageTypes);
        RegistryAccess.Frozen access = new RegistryAccess.ImmutableRegistryAccess(registries);
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, access);
        packs.listResources("damage_type", file -> file.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring("damage_type/".length(), path.length() - ".json".length()));
            try (Reader reader = resource.openAsReader()) {
                DamageType type = DamageType.DIRECT_CODEC.parse(ops, JsonParser.parseReader(reader)).getOrThrow();
                // A pack cannot replace a damage type that already exists, unlike Minecraft, where
                // a data pack's file overrides the vanilla entry with the same id.
                if (!damageTypes.containsKey(id)) {
                    Registry.register(damageTypes, id, type);
                }
            } catch (Exception e) {
                // A file that fails to parse is logged and skipped, unlike Minecraft, where an
                // error in a data-driven registry stops the world from loading.
                LOGGER.error("Couldn't parse damage type {}", id, e);
            }
        });
        return access;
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
