// Stand-in for ALI's IPlugin (plain stand-in; only what the mod calls).
package com.yanny.ali.api;

public class IPlugin {
}
