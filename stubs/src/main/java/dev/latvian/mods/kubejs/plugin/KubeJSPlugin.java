// Stand-in for KubeJS's KubeJSPlugin: what a mod's plugin (named in its kubejs.plugins.txt) hooks into.
package dev.latvian.mods.kubejs.plugin;

import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.script.BindingRegistry;
import dev.latvian.mods.kubejs.script.TypeWrapperRegistry;

public interface KubeJSPlugin {
    default void init() {
    }

    default void registerEvents(EventGroupRegistry registry) {
    }

    /** Called once per script type; registry.type() tells which. */
    default void registerBindings(BindingRegistry bindings) {
    }

    default void registerTypeWrappers(TypeWrapperRegistry registry) {
    }
}
