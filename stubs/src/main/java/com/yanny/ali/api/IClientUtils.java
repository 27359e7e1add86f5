// Stand-in for ALI's IClientUtils (plain stand-in; only what the mod calls).
package com.yanny.ali.api;

public class IClientUtils {
}
