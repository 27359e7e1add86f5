/*
 * Registers the mod's items under arcanumlib through a NeoForge deferred register; ENTITY_HOLDER's
 * item is built by its supplier when the register runs, not at class load, and is read through the
 * holder afterwards.
 */
package com.fendevio.arcanumlib.registry;

import com.fendevio.arcanumlib.modules.holder.EntityHolderItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ArcanumItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "arcanumlib");

    /**
     * Carries an entity in a stack; its payload lives in ArcanumDataComponents.HELD_ENTITY.
     */
    public static final DeferredHolder<Item, EntityHolderItem> ENTITY_HOLDER = ITEMS.register("entity_holder", () -> new EntityHolderItem(new Item.Properties()));

    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private ArcanumItems() {
    }
}
