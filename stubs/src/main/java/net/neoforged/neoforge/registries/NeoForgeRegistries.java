// Stand-in for NeoForge's NeoForgeRegistries: NeoForge's own registries (attachment types, condition codecs).
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.conditions.ICondition;

public final class NeoForgeRegistries {
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = add(new RegistryBuilder<>(Keys.ATTACHMENT_TYPES).create());
    public static final Registry<MapCodec<? extends ICondition>> CONDITION_SERIALIZERS = add(new RegistryBuilder<>(Keys.CONDITION_CODECS).create());

    private NeoForgeRegistries() {
    }

    /**
     * Adds the registry to BuiltInRegistries.REGISTRY when this class loads; NeoForge adds its own
     * registries through NewRegistryEvent instead.
     */
    private static <T> Registry<T> add(Registry<T> registry) {
        return Registry.register(BuiltInRegistries.REGISTRY, registry.key().location(), registry);
    }

    public static final class Keys {
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES = key("attachment_types");
        public static final ResourceKey<Registry<MapCodec<? extends ICondition>>> CONDITION_CODECS = key("condition_codecs");

        private Keys() {
        }

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", name));
        }
    }
}
