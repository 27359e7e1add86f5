// Stand-in for Minecraft's DamageTypes (plain stand-in; only what the mod calls).
package net.minecraft.world.damagesource;

public class DamageTypes {
}
