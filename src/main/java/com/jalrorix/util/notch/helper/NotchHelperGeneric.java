/*
 * Reads the display cutout's top safe inset in pixels; below API 28, for a null window, or without
 * insets or a cutout, the height is 0.
 */
package com.jalrorix.util.notch.helper;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Android 9+: the safe inset the display cutout takes at the top.
 */
public class NotchHelperGeneric extends NotchHelperDefault {

    @Override
    public int getHeight(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || window == null) {
            return 0;
        }
        // Root insets are null until the decor view is attached to a window, which gives 0.
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
