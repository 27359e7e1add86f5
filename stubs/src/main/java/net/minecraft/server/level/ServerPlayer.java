// Stand-in for Minecraft's ServerPlayer (plain stand-in; only what the mod calls).
package net.minecraft.server.level;

public class ServerPlayer {
}
