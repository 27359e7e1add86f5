// Stand-in for Minecraft's PatchedDataComponentMap (plain stand-in; only what the mod calls).
package net.minecraft.core.component;

public class PatchedDataComponentMap {
}
