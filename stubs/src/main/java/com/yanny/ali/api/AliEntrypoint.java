// Stand-in for ALI's AliEntrypoint (plain stand-in; only what the mod calls).
package com.yanny.ali.api;

public class AliEntrypoint {
}
