// Stand-in for Minecraft's RegistryFriendlyByteBuf (plain stand-in; only what the mod calls).
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
