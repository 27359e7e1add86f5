// Stand-in for NeoForge's IAttachmentHolder (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.attachment;

public class IAttachmentHolder {
}
