// Stand-in for ALI's IDataNode (plain stand-in; only what the mod calls).
package com.yanny.ali.api;

public class IDataNode {
}
