// Stand-in for Minecraft's ProfilerFiller (plain stand-in; only what the mod calls).
package net.minecraft.util.profiling;

public class ProfilerFiller {
}
