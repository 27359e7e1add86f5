// Stand-in for NeoForge's ExistingFileHelper (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
