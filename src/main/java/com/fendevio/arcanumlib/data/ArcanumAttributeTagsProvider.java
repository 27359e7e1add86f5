/*
 * Generates ArcanumLib's attribute tag data, putting movement speed and jump strength into the
 * IGNORE_ATTRIBUTE_MULTIPLIER tag.
 */
package com.fendevio.arcanumlib.data;

import com.fendevio.arcanumlib.registry.ArcanumTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ArcanumAttributeTagsProvider extends IntrinsicHolderTagsProvider<Attribute> {
    public ArcanumAttributeTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, ExistingFileHelper existingFileHelper) {
        // Each attribute is keyed by its built-in registry key; orElseThrow stops generation if an
        // added attribute is unregistered.
        super(output, Registries.ATTRIBUTE, lookupProvider,
                attribute -> BuiltInRegistries.ATTRIBUTE.getResourceKey(attribute).orElseThrow(),
                "arcanumlib",
                existingFileHelper);
    }
    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // value() unwraps the holders, because this intrinsic provider takes Attribute objects and
        // maps them back to keys through the function above.
        tag(ArcanumTags.Attribute.IGNORE_ATTRIBUTE_MULTIPLIER)
                .add(Attributes.MOVEMENT_SPEED.value())
                .add(Attributes.JUMP_STRENGTH.value());
    }
}
