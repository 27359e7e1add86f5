/*
 * Builds chat text for attribute tooltips.
 */
package com.fendevio.arcanumlib.util;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class ComponentUtil {
    public static class Attributes {
        /**
         * The result reads prefix, then value, then the attribute's translated name styled by
         * getStyle(true); for prefix "+" and value "3" it shows "+3" followed directly by the
         * name, with no space added.
         */
        public static MutableComponent attribute(Holder<Attribute> attribute, Component value, String prefix) {
            MutableComponent  component = Component.empty();
            component.append(prefix);
            component.append(value);
            component.append(Component.translatable(attribute.value().getDescriptionId()).withStyle(attribute.value().getStyle(true)));
            return component;

        }
    }
}
