// Stand-in for Rhino's (KubeJS) Context (plain stand-in; only what the mod calls).
package dev.latvian.mods.rhino;

public class Context {
}
