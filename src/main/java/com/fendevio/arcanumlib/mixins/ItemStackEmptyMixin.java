/*
 * Makes every stack whose item is an EntityHolderItem report itself as empty, whatever its count
 * or components. The item is read through ItemStackAccessor's raw field rather than getItem,
 * because getItem itself consults isEmpty.
 */
package com.fendevio.arcanumlib.mixins;

import com.fendevio.arcanumlib.modules.holder.EntityHolderItem;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ItemStack.class)
public class ItemStackEmptyMixin {
    @ModifyReturnValue(method = "isEmpty", at = @At("RETURN"))
    private boolean arcanumlib$holderIsAlwaysEmpty(boolean original) {
        return original || ((ItemStackAccessor) this).arcanumlib$item() instanceof EntityHolderItem;
    }
}
