// Stand-in for ACI's WidgetDirection: whether the next widget goes beside this one or below it.
package com.yanny.aci.api;

public enum WidgetDirection {
    HORIZONTAL,
    VERTICAL
}
