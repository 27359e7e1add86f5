// Stand-in for Minecraft's RangedAttribute (plain stand-in; only what the mod calls).
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute {
}
