// Stand-in for Minecraft's TraceableEntity: an entity that knows who made it (a projectile's or a hook's owner).
package net.minecraft.world.entity;

import javax.annotation.Nullable;

public interface TraceableEntity {
    @Nullable
    Entity getOwner();
}
