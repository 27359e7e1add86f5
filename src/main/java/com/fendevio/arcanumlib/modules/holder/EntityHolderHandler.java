/*
 * Spawns the entities a holder payload describes. spawn clamps the count and calls spawnOne once
 * per copy. Each copy is rebuilt from the payload NBT plus its type id, moved to the origin, given
 * the motion, finalized if it is a bare mob, and added with its passengers. A copy whose origin is
 * outside spawnable bounds, or whose NBT fails to load, is silently skipped.
 */
package com.fendevio.arcanumlib.modules.holder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;

public final class EntityHolderHandler {
    private static final int MAX_COUNT = 64;

    private EntityHolderHandler() {
    }

    public static void spawn(ServerLevel level, EntityHolderPayload payload, Vec3 origin) {
        // Zero motion stays below the threshold in spawnOne, so the entity keeps whatever motion
        // its NBT gives it.
        spawn(level, payload, origin, Vec3.ZERO);
    }

    public static void spawn(ServerLevel level, EntityHolderPayload payload, Vec3 origin, Vec3 motion) {
        // The count is clamped to 1..64: a count of 0 or less spawns one entity, and 100 spawns
        // 64.
        for (int i = 0; i < Math.min(Math.max(1, payload.count()), MAX_COUNT); i++) {
            spawnOne(level, payload, origin, motion);
        }
    }

    private static void spawnOne(ServerLevel level, EntityHolderPayload payload, Vec3 origin, Vec3 motion) {
        BlockPos pos = BlockPos.containing(origin);
        // The origin is the same for every copy, so an out-of-bounds origin skips all of them.
        if (!Level.isInSpawnableBounds(pos)) {
            return;
        }
        // Working on a copy keeps the id written below out of the payload's own tag.
        CompoundTag tag = payload.nbt().copy();
        // The payload's type overrides any id stored in the NBT.
        tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(payload.entity()).toString());
        Entity entity = EntityType.loadEntityRecursive(tag, level, created -> {
            created.moveTo(origin.x, origin.y, origin.z, created.getYRot(), created.getXRot());
            return created;
        });
        if (entity == null) {
            return;
        }
        // A squared length above 1e-6 means a speed above 0.001. hurtMarked flags the new velocity
        // to be sent to clients.
        if (motion.lengthSqr() > 1.0E-6) {
            entity.setDeltaMovement(motion);
            entity.hurtMarked = true;
        }
        // Bare templates (no saved NBT) get the regular mob spawn finalization.
        if (payload.nbt().isEmpty() && entity instanceof Mob mob) {
            EventHooks.finalizeMobSpawn(mob, level, level.getCurrentDifficultyAt(entity.blockPosition()), MobSpawnType.COMMAND, null);
        }
        // Passengers loaded recursively from the NBT are added together with their vehicle.
        level.addFreshEntityWithPassengers(entity);
    }
}
