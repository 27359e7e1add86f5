/*
 * Deferred register for entity types in the "arcanumlib" namespace; no entity type is registered
 * in it here.
 */
package com.fendevio.arcanumlib.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ArcanumEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES= DeferredRegister.create(Registries.ENTITY_TYPE, "arcanumlib");

    private ArcanumEntities() {
    }
}
