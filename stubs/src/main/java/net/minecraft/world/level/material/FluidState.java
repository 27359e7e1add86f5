// Stand-in for Minecraft's FluidState: the fluid in a block and how much of it there is.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public final class FluidState {
    public static final int AMOUNT_FULL = 8;

    private final Fluid type;
    private final int amount;

    FluidState(Fluid type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Fluid getType() {
        return type;
    }

    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }

    public boolean isSource() {
        return !isEmpty() && amount == AMOUNT_FULL;
    }

    public boolean is(TagKey<Fluid> tag) {
        return BuiltInRegistries.FLUID.wrapAsHolder(type).is(tag);
    }

    /** A full block under the same fluid; else the fluid's own share of the block (8/9 for a source). */
    public float getHeight(Level level, BlockPos pos) {
        return level.getFluidState(pos.above()).getType() == type && !isEmpty() ? 1.0F : amount / 9.0F;
    }
}
