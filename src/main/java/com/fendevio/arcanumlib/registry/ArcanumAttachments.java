/*
 * Registers three data attachment types in the "arcanumlib" namespace through one deferred
 * register, which must be registered on the mod event bus before the holders resolve.
 */
package com.fendevio.arcanumlib.registry;

import com.fendevio.arcanumlib.common.attachmentTypes.EntityData;
import com.fendevio.arcanumlib.common.attachmentTypes.PlayerData;
import com.fendevio.arcanumlib.modules.fishing.FishingHookData;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ArcanumAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "arcanumlib");

    /**
     * Only this type is built with serializable, so its data is written to NBT when the holder is
     * saved.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<FishingHookData>> FISHING_HOOK_DATA = ATTACHMENT_TYPES.register("fishing_hook_data",()-> AttachmentType.serializable(FishingHookData::new).build());

    /**
     * Entity and player data use plain builders with no serializer, so their values live only in
     * memory and are not kept across save and reload.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<EntityData>> ENTITY_DATA = ATTACHMENT_TYPES.register("entity_data",()-> AttachmentType.builder(EntityData::new).build());

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerData>> PLAYER_DATA = ATTACHMENT_TYPES.register("player_data",()-> AttachmentType.builder(PlayerData::new).build());

    
    private ArcanumAttachments() {
    }
}
