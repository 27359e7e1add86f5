// Stand-in for KubeJS's BindingRegistry: the global names the scripts of one type see.
package dev.latvian.mods.kubejs.script;

import java.util.LinkedHashMap;
import java.util.Map;

public class BindingRegistry {
    private final ScriptType type;
    private final Map<String, Object> bindings = new LinkedHashMap<>();

    public BindingRegistry(ScriptType type) {
        this.type = type;
    }

    public ScriptType type() {
        return type;
    }

    /** A class is bound as itself: scripts call its static methods. */
    public void add(String name, Object value) {
        bindings.put(name, value);
    }

    /** What a script reads under that name, or null when nothing is bound. */
    public Object get(String name) {
        return bindings.get(name);
    }
}
