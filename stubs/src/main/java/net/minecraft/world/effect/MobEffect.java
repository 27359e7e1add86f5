// Stand-in for Minecraft's MobEffect: a status effect kind (only named as a type by the code).
package net.minecraft.world.effect;

public class MobEffect {
}
