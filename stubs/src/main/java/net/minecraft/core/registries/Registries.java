// Stand-in for Minecraft's Registries (plain stand-in; only what the mod calls).
package net.minecraft.core.registries;

public class Registries {
}
