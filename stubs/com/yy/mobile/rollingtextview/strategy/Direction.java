/*
 * Stand-in for the RollingTextView library's roll directions (library not served).
 */
package com.yy.mobile.rollingtextview.strategy;

public enum Direction {
    SCROLL_UP, SCROLL_DOWN
}
