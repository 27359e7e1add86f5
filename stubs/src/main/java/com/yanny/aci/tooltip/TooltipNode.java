// Stand-in for ACI's (ALI's base library) TooltipNode (plain stand-in; only what the mod calls).
package com.yanny.aci.tooltip;

public class TooltipNode {
}
