// Stand-in for Minecraft's ByteBufCodecs (plain stand-in; only what the mod calls).
package net.minecraft.network.codec;

public class ByteBufCodecs {
}
