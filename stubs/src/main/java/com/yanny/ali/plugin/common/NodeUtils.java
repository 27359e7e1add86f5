// Stand-in for ALI's NodeUtils (plain stand-in; only what the mod calls).
package com.yanny.ali.plugin.common;

public class NodeUtils {
}
