// Stand-in for ALI's IServerRegistry (plain stand-in; only what the mod calls).
package com.yanny.ali.api;

public class IServerRegistry {
}
