// Stand-in for Minecraft's DamageSource (plain stand-in; only what the mod calls).
package net.minecraft.world.damagesource;

public class DamageSource {
}
