// Stand-in for Minecraft's MobEffect (plain stand-in; only what the mod calls).
package net.minecraft.world.effect;

public class MobEffect {
}
