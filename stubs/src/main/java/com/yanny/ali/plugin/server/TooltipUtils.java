// Stand-in for ALI's TooltipUtils (plain stand-in; only what the mod calls).
package com.yanny.ali.plugin.server;

public class TooltipUtils {
}
