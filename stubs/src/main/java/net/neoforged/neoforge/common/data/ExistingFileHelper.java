// Stand-in for NeoForge's ExistingFileHelper: handed to data providers; nothing the mod runs asks it anything.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
