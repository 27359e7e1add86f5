// Stand-in for Minecraft's NbtPathArgument (plain stand-in; only what the mod calls).
package net.minecraft.commands.arguments;

public class NbtPathArgument {
}
