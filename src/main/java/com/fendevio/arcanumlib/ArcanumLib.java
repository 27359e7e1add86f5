/*
 * This is the mod entry point. The constructor connects each of the library's register holders to
 * the mod event bus, and it creates the custom loot-injector and chance-modifier registries when
 * NewRegistryEvent fires. It also adds the entity-attribute listener and registers the server
 * attribute config. The static id helper puts a path under this mod's namespace.
 */
package com.fendevio.arcanumlib;

import com.fendevio.arcanumlib.modules.attribute.ArcanumAttributes;
import com.fendevio.arcanumlib.modules.attribute.AttributeConfig;
import com.fendevio.arcanumlib.modules.attribute.AttributeEvents;
import com.fendevio.arcanumlib.modules.loot.lootCondition.ChanceModifierTypes;
import com.fendevio.arcanumlib.modules.loot.lootCondition.LootConditionTypes;
import com.fendevio.arcanumlib.modules.loot.lootEntry.LootEntryTypes;
import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorOps;
import com.fendevio.arcanumlib.registry.ArcanumAttachments;
import com.fendevio.arcanumlib.registry.ArcanumDataComponents;
import com.fendevio.arcanumlib.registry.ArcanumEntities;
import com.fendevio.arcanumlib.registry.ArcanumItems;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.NewRegistryEvent;

import org.slf4j.Logger;

@Mod(ArcanumLib.MODID)
public class ArcanumLib {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "arcanumlib";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    public ArcanumLib(IEventBus modEventBus, ModContainer modContainer) {
        // The operator and selector type holders fill registries that are only created in the
        // NewRegistryEvent listener below. NeoForge fires NewRegistryEvent before entries are
        // registered, so these registries exist before any entry is added to them.
        LootInjectorOps.TABLE_OPERATOR_TYPES.register(modEventBus);
        LootInjectorOps.POOL_OPERATOR_TYPES.register(modEventBus);
        LootInjectorOps.ENTRY_OPERATOR_TYPES.register(modEventBus);
        LootInjectorOps.FUNCTION_OPERATOR_TYPES.register(modEventBus);
        LootInjectorOps.CONDITION_OPERATOR_TYPES.register(modEventBus);

        LootInjectorOps.TABLE_SELECTOR_TYPES.register(modEventBus);
        LootInjectorOps.POOL_SELECTOR_TYPES.register(modEventBus);
        LootInjectorOps.ENTRY_SELECTOR_TYPES.register(modEventBus);
        LootInjectorOps.FUNCTION_SELECTOR_TYPES.register(modEventBus);
        LootInjectorOps.CONDITION_SELECTOR_TYPES.register(modEventBus);

        // Each registry passed to event.register becomes a live registry. After that, lookups such
        // as ChanceModifierTypes.REGISTRY.getKey in the ALI plugin can resolve ids.
        modEventBus.addListener(NewRegistryEvent.class, event -> {
            event.register(LootInjectorOps.TABLE_OPERATORS);
            event.register(LootInjectorOps.POOL_OPERATORS);
            event.register(LootInjectorOps.ENTRY_OPERATORS);
            event.register(LootInjectorOps.FUNCTION_OPERATORS);
            event.register(LootInjectorOps.CONDITION_OPERATORS);

            event.register(LootInjectorOps.TABLE_SELECTORS);
            event.register(LootInjectorOps.POOL_SELECTORS);
            event.register(LootInjectorOps.ENTRY_SELECTORS);
            event.register(LootInjectorOps.FUNCTION_SELECTORS);
            event.register(LootInjectorOps.CONDITION_SELECTORS);

            // ChanceModifierTypes.TYPES below adds its entries into this registry, so it must be
            // registered here alongside the loot injector registries.
            event.register(ChanceModifierTypes.REGISTRY);
        });

        LootEntryTypes.ENTRY_TYPES.register(modEventBus);
        LootConditionTypes.CONDITION_TYPES.register(modEventBus);
        ChanceModifierTypes.TYPES.register(modEventBus);

        ArcanumAttributes.ATTRIBUTES.register(modEventBus);
        // LOWEST priority makes this listener run after listeners registered at higher priorities.
        // The false argument means it is not called for cancelled events.
        modEventBus.addListener(EventPriority.LOWEST, false, EntityAttributeModificationEvent.class, AttributeEvents::onAttributeModification);
        ArcanumEntities.ENTITY_TYPES.register(modEventBus);
        ArcanumItems.ITEMS.register(modEventBus);
        ArcanumDataComponents.COMPONENTS.register(modEventBus);
        ArcanumAttachments.ATTACHMENT_TYPES.register(modEventBus);

        // This is a SERVER-type config, loaded with the world. The file name is relative and puts
        // the file in an arcanumlib subfolder.
        modContainer.registerConfig(ModConfig.Type.SERVER, AttributeConfig.CONFIG_SPEC,
                "arcanumlib/attribute.toml");

    }

    /**
     * For example, id("summon_mob_entry") yields arcanumlib:summon_mob_entry.
     */
    public static ResourceLocation id(String id) {
        return ResourceLocation.fromNamespaceAndPath(MODID, id);
    }
}
