// Stand-in for ALI's IWidgetUtils: the client side's helpers handed to the widget factories.
package com.yanny.ali.api;

import com.yanny.aci.api.IWidget;
import com.yanny.aci.api.RelativeRect;

public interface IWidgetUtils {
    /** The widget of a node through the factory registered for its id (a group's children use it). */
    IWidget createWidget(IWidgetUtils utils, IDataNode node, RelativeRect rect, int maxWidth);
}
