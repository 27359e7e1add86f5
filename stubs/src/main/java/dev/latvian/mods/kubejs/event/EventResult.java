// Stand-in for KubeJS's EventResult: how the script handlers of one post ended.
package dev.latvian.mods.kubejs.event;

public enum EventResult {
    /** No handler ended with a value (or the handler has no result). */
    PASS,
    TRUE,
    FALSE;

    public boolean interruptTrue() {
        return this == TRUE;
    }

    public boolean interruptFalse() {
        return this == FALSE;
    }
}
