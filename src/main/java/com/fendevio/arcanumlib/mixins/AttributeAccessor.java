/*
 * Exposes the private sentiment field of Attribute through a generated getter, so other code can
 * read an attribute's sentiment.
 */
package com.fendevio.arcanumlib.mixins;

import net.minecraft.world.entity.ai.attributes.Attribute;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Attribute.class)
public interface AttributeAccessor {
    @Accessor("sentiment")
    Attribute.Sentiment arcanumlib$getSentiment();
}
