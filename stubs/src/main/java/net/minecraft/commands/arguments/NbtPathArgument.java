// Stand-in for Minecraft's NbtPathArgument: only its NbtPath type is named (by minecraft:storage
// number providers, which the stand-in does not evaluate); nothing parses or reads NBT paths here.
package net.minecraft.commands.arguments;

public class NbtPathArgument {
    public static class NbtPath {
    }
}
