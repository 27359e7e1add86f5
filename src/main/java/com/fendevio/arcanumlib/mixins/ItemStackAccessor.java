/*
 * Reads ItemStack's raw item and component-map fields directly instead of going through the
 * stack's public getters.
 */
package com.fendevio.arcanumlib.mixins;

import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemStack.class)
public interface ItemStackAccessor {
    @Accessor("item")
    Item arcanumlib$item();

    @Accessor("components")
    PatchedDataComponentMap arcanumlib$components();
}
