// Stand-in for Minecraft's IntrinsicHolderTagsProvider (plain stand-in; only what the mod calls).
package net.minecraft.data.tags;

public class IntrinsicHolderTagsProvider {
}
