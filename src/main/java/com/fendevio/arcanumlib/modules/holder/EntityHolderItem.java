/*
 * An item whose stacks carry an EntityHolderPayload in the HELD_ENTITY data component. The
 * factories build either a normal stack or a zero-count marker. isHolder and payloadOf read the
 * raw item and the component map through the ItemStackAccessor mixin, and getName shows the held
 * entity type's name.
 */
package com.fendevio.arcanumlib.modules.holder;

import com.fendevio.arcanumlib.mixins.ItemStackAccessor;
import com.fendevio.arcanumlib.registry.ArcanumDataComponents;
import com.fendevio.arcanumlib.registry.ArcanumItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class EntityHolderItem extends Item {
    public EntityHolderItem(Properties properties) {
        super(properties);
    }

    @Override
    public Component getName(ItemStack stack) {
        EntityHolderPayload payload = payloadOf(stack);
        // Falls back to the item's own name when the stack has no payload.
        return payload != null ? Component.translatable(payload.entity().getDescriptionId()) : super.getName(stack);
    }

    /**
     * Zero-count marker stack carrying the held entity payload.
     */
    public static ItemStack marker(EntityType<?> entity, CompoundTag nbt, int count) {
        // A count of 0 makes the stack empty, but the payload count is still at least 1.
        ItemStack stack = new ItemStack(ArcanumItems.ENTITY_HOLDER.get(), 0);
        stack.set(ArcanumDataComponents.HELD_ENTITY.get(), new EntityHolderPayload(entity, nbt, Math.max(1, count)));
        return stack;
    }

    public static ItemStack of(EntityType<?> entity, CompoundTag nbt, int count) {
        // Stack size and payload count are both clamped to at least 1, e.g. count 0 gives a
        // one-item stack with payload count 1.
        ItemStack stack = new ItemStack(ArcanumItems.ENTITY_HOLDER.get(), Math.max(1, count));
        stack.set(ArcanumDataComponents.HELD_ENTITY.get(), new EntityHolderPayload(entity, nbt, Math.max(1, count)));
        return stack;
    }

    public static boolean isHolder(ItemStack stack) {
        // Reading the raw item field means a zero-count marker, which ItemStack reports as empty,
        // is still recognized as a holder.
        return stack != null && ((ItemStackAccessor) (Object) stack).arcanumlib$item() instanceof EntityHolderItem;
    }

    @Nullable
    public static EntityHolderPayload payloadOf(ItemStack stack) {
        if (!isHolder(stack)) {
            return null;
        }
        // Returns null when a holder stack lacks the HELD_ENTITY component.
        return ((ItemStackAccessor) (Object) stack).arcanumlib$components().get(ArcanumDataComponents.HELD_ENTITY.get());
    }
}
