// Stand-in for Minecraft's MethodsReturnNonnullByDefault (plain stand-in; only what the mod calls).
package net.minecraft;

public class MethodsReturnNonnullByDefault {
}
