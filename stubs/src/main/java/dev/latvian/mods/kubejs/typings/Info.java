// Stand-in for KubeJS's Info: documentation of a scripts-facing method, read for the typings.
package dev.latvian.mods.kubejs.typings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface Info {
    String value();

    Param[] params() default {};
}
