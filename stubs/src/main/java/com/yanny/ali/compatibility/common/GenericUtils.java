// Stand-in for ALI's GenericUtils (plain stand-in; only what the mod calls).
package com.yanny.ali.compatibility.common;

public class GenericUtils {
}
