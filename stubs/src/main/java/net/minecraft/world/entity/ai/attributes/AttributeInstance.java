// Stand-in for Minecraft's AttributeInstance (plain stand-in; only what the mod calls).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
