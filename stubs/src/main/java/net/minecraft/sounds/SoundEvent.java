// Stand-in for Minecraft's SoundEvent (plain stand-in; only what the mod calls).
package net.minecraft.sounds;

public class SoundEvent {
}
