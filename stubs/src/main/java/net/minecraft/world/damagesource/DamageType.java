// Stand-in for Minecraft's DamageType (plain stand-in; only what the mod calls).
package net.minecraft.world.damagesource;

public class DamageType {
}
