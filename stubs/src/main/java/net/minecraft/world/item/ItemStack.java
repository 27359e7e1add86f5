// Stand-in for Minecraft's ItemStack (plain stand-in; only what the mod calls).
package net.minecraft.world.item;

public class ItemStack {
}
