// Stand-in for ALI's client TooltipUtils: how tooltips are laid out (indent per depth) and numbers shown.
package com.yanny.ali.plugin.client;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public final class TooltipUtils {
    private TooltipUtils() {
    }

    /** The indent of one tooltip depth. */
    public static String getStyle() {
        return "  ";
    }

    /** At most two decimals, so 0.2 * 100 shows as 20. */
    public static NumberFormat getNumberOptions() {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    }
}
