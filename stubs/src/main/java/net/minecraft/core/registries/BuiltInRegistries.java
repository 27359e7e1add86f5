// Stand-in for Minecraft's BuiltInRegistries (plain stand-in; only what the mod calls).
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
