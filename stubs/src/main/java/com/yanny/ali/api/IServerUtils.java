// Stand-in for ALI's IServerUtils (plain stand-in; only what the mod calls).
package com.yanny.ali.api;

public class IServerUtils {
}
