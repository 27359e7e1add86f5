// Stand-in for Minecraft's MinecraftServer (plain stand-in; only what the mod calls).
package net.minecraft.server;

public class MinecraftServer {
}
