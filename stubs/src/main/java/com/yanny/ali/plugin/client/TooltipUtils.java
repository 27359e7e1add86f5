// Stand-in for ALI's TooltipUtils (plain stand-in; only what the mod calls).
package com.yanny.ali.plugin.client;

public class TooltipUtils {
}
