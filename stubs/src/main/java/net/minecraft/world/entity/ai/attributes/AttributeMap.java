// Stand-in for Minecraft's AttributeMap (plain stand-in; only what the mod calls).
package net.minecraft.world.entity.ai.attributes;

public class AttributeMap {
}
