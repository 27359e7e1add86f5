// Stand-in for Minecraft's SetAttributesFunction (named only: the stand-in's stacks carry no attribute modifiers; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetAttributesFunction {
    private SetAttributesFunction() {
    }

    public static ModifierBuilder modifier(ResourceLocation id, Holder<Attribute> attribute, AttributeModifier.Operation operation, NumberProvider amount) {
        return new ModifierBuilder();
    }

    public static class ModifierBuilder {
        private ModifierBuilder() {
        }
    }

    public static class Builder extends UnsupportedFunction.Builder<Builder> {
        public Builder(boolean replace) {
            super("set_attributes");
        }

        /**
         * This stub drops the modifier and the replace flag, while Minecraft's builder keeps both
         * for the attributes it sets.
         */
        public Builder withModifier(ModifierBuilder modifier) {
            return this;
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
