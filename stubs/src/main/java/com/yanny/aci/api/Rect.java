// Stand-in for ACI's Rect: an absolute screen rectangle.
package com.yanny.aci.api;

public record Rect(int x, int y, int width, int height) {
}
