// Stand-in for Mojang's logging LogUtils (plain stand-in; only what the mod calls).
package com.mojang.logging;

public class LogUtils {
}
