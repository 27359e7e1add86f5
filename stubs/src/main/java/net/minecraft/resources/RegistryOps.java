// Stand-in for Minecraft's RegistryOps (plain stand-in; only what the mod calls).
package net.minecraft.resources;

public class RegistryOps {
}
