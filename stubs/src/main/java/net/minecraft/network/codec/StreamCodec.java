// Stand-in for Minecraft's StreamCodec (plain stand-in; only what the mod calls).
package net.minecraft.network.codec;

public class StreamCodec {
}
