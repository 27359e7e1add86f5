// Stand-in for ALI's GroupNode (plain stand-in; only what the mod calls).
package com.yanny.ali.plugin.common.nodes;

public class GroupNode {
}
