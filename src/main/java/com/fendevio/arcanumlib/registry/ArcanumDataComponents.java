/*
 * Registers the mod's data component types under the arcanumlib namespace through a NeoForge
 * deferred register, which must be attached to the mod event bus before HELD_ENTITY can resolve.
 */
package com.fendevio.arcanumlib.registry;

import com.fendevio.arcanumlib.modules.holder.EntityHolderPayload;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ArcanumDataComponents {
    /**
     * The supplier given to each register call runs only when this register fires, so the
     * component type is not built at class load.
     */
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "arcanumlib");

    /**
     * Saved with the stack through the CODEC and sent to clients through the STREAM_CODEC.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<EntityHolderPayload>> HELD_ENTITY = COMPONENTS.register("held_entity",
            () -> DataComponentType.<EntityHolderPayload>builder().persistent(EntityHolderPayload.CODEC).networkSynchronized(EntityHolderPayload.STREAM_CODEC).build());

    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private ArcanumDataComponents() {
    }
}
