// Stand-in for Minecraft's Entity: something in a level with a position, motion, look and a hit box.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private final List<Entity> passengers = new ArrayList<>();
    private Component customName;
    // Tells the game to send the new motion to clients.
    public boolean hurtMarked;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(x, y, z);
    }

    /** The type's width and height standing on the position. */
    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + type.getHeight(), getZ() + half);
    }

    /** Eyes at 85% of the type's height. */
    public Vec3 getEyePosition(float partialTick) {
        return position.add(0.0, type.getHeight() * 0.85, 0.0);
    }

    /** The unit vector the entity looks along (yaw 0 faces +z, pitch 90 faces down). */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    /** The first non-air block along the look within the distance (fluids only when asked), or a miss at its end. */
    public HitResult pick(double distance, float partialTick, boolean hitFluids) {
        Vec3 eye = getEyePosition(partialTick);
        Vec3 step = getViewVector(partialTick).scale(0.05);
        Vec3 point = eye;
        for (int i = 0; i * 0.05 <= distance; i++, point = point.add(step)) {
            BlockPos pos = BlockPos.containing(point);
            var state = level.getBlockState(pos);
            if (!state.isAir() && (hitFluids || state.getFluidState().isEmpty())) return new BlockHitResult(point, pos, false);
        }
        return BlockHitResult.miss(point, BlockPos.containing(point));
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public float getPickRadius() {
        return 0.0F;
    }

    /** Plain entities take no damage. */
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public void startRiding(Entity vehicle) {
        vehicle.passengers.add(this);
    }

    /** Reads saved data into the entity (only what the subclasses know). */
    public void load(CompoundTag tag) {
        // names are saved as their plain text (the stand-in has no JSON text format)
        if (tag.contains("CustomName", 8)) customName = Component.literal(tag.getString("CustomName"));
        readAdditionalSaveData(tag);
    }

    /** The name loaded from "CustomName", or null. */
    public Component getCustomName() {
        return customName;
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
