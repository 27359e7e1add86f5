// Stand-in for FML's @EventBusSubscriber: the host registers the static listeners of such classes (ModContainer.registerSubscriber).
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    String modid() default "";

    /** The bus the listeners go on: the game bus unless MOD is named, as in NeoForge 1.21.1. */
    Bus bus() default Bus.GAME;

    enum Bus {
        GAME, MOD
    }
}
