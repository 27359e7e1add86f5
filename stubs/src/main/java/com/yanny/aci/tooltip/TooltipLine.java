// Stand-in for ACI's TooltipLine: one line of a shown tooltip, indented as its depth.
package com.yanny.aci.tooltip;

public record TooltipLine(String text) {
}
