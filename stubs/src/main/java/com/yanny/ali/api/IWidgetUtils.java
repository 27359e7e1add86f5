// Stand-in for ALI's IWidgetUtils (plain stand-in; only what the mod calls).
package com.yanny.ali.api;

public class IWidgetUtils {
}
