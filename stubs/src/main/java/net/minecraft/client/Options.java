// Stand-in for Minecraft's client Options: the settings the mod's client side reads.
package net.minecraft.client;

public class Options {
    /** F3+H: tooltips show ids and other advanced lines. */
    public boolean advancedItemTooltips;
}
