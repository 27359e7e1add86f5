// Stand-in for Minecraft's DamageTypeTags (plain stand-in; only what the mod calls).
package net.minecraft.tags;

public class DamageTypeTags {
}
