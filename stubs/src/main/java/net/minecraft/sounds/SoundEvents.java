// Stand-in for Minecraft's SoundEvents (plain stand-in; only what the mod calls).
package net.minecraft.sounds;

public class SoundEvents {
}
