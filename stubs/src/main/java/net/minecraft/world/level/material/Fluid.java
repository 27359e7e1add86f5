// Stand-in for Minecraft's Fluid: a kind of fluid (water, lava, or none).
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultFluidState;

    Fluid(int sourceAmount) {
        this.defaultFluidState = new FluidState(this, sourceAmount);
    }

    /** A source block's state (the stand-in has no flowing fluid). */
    public FluidState defaultFluidState() {
        return defaultFluidState;
    }
}
