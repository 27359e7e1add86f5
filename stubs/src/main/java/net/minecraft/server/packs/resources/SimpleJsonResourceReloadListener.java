// Stand-in for Minecraft's SimpleJsonResourceReloadListener (plain stand-in; only what the mod calls).
package net.minecraft.server.packs.resources;

public class SimpleJsonResourceReloadListener {
}
