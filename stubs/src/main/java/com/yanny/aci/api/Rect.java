// Stand-in for ACI's (ALI's base library) Rect (plain stand-in; only what the mod calls).
package com.yanny.aci.api;

public class Rect {
}
