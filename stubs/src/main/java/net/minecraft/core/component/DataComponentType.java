// Stand-in for Minecraft's DataComponentType (plain stand-in; only what the mod calls).
package net.minecraft.core.component;

public class DataComponentType {
}
