// Stand-in for Minecraft's ResourceManager (plain stand-in; only what the mod calls).
package net.minecraft.server.packs.resources;

public class ResourceManager {
}
