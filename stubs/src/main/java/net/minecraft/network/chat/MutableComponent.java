// Stand-in for Minecraft's MutableComponent (plain stand-in; only what the mod calls).
package net.minecraft.network.chat;

public class MutableComponent {
}
