// Stand-in for ACI's RelativeRect: a widget's rectangle, placed relative to its parent's.
package com.yanny.aci.api;

import org.jetbrains.annotations.Nullable;

public class RelativeRect {
    @Nullable
    private final RelativeRect parent;
    private final int offsetX;
    private final int offsetY;
    private int width;
    private int height;

    public RelativeRect(@Nullable RelativeRect parent, int offsetX, int offsetY, int width, int height) {
        this.parent = parent;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
    }

    /** A widget sets its own size once it knows its content. */
    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return (parent == null ? 0 : parent.getX()) + offsetX;
    }

    public int getY() {
        return (parent == null ? 0 : parent.getY()) + offsetY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
