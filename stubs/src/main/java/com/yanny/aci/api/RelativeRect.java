// Stand-in for ACI's (ALI's base library) RelativeRect (plain stand-in; only what the mod calls).
package com.yanny.aci.api;

public class RelativeRect {
}
