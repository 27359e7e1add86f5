// Stand-in for Minecraft's Property (plain stand-in; only what the mod calls).
package net.minecraft.world.level.block.state.properties;

public class Property {
}
