// Stand-in for KubeJS's Param: documentation of one parameter inside an @Info.
package dev.latvian.mods.kubejs.typings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Param {
    String name();

    String value();
}
