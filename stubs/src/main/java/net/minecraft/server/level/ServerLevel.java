// Stand-in for Minecraft's ServerLevel (plain stand-in; only what the mod calls).
package net.minecraft.server.level;

public class ServerLevel {
}
