// Stand-in for KubeJS's ScriptType: the three kinds of scripts (startup, server, client).
package dev.latvian.mods.kubejs.script;

public enum ScriptType {
    STARTUP,
    SERVER,
    CLIENT;

    public boolean isStartup() {
        return this == STARTUP;
    }

    public boolean isServer() {
        return this == SERVER;
    }
}
