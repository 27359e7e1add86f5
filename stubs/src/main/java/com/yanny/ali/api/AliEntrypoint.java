// Stand-in for ALI's AliEntrypoint: marks a mod's ALI plugin class, which ALI finds among the mods' classes.
package com.yanny.ali.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AliEntrypoint {
}
