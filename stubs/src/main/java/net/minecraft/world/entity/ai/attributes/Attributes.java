// Stand-in for Minecraft's Attributes (plain stand-in; only what the mod calls).
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
