// Stand-in for Minecraft's Component (plain stand-in; only what the mod calls).
package net.minecraft.network.chat;

public class Component {
}
