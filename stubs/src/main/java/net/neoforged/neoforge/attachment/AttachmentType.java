// Stand-in for NeoForge's AttachmentType (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.attachment;

public class AttachmentType {
}
