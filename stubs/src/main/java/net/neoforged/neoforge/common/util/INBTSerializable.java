// Stand-in for NeoForge's INBTSerializable (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.common.util;

public class INBTSerializable {
}
