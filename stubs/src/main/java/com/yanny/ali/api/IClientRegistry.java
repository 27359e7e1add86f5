// Stand-in for ALI's IClientRegistry (plain stand-in; only what the mod calls).
package com.yanny.ali.api;

public class IClientRegistry {
}
