package com.sybelio.arithmetic.util;

import android.util.DisplayMetrics;

import com.sybelio.utils.ContextProvider;

import java.util.Locale;

/**
 * Sizes of the game's pictures scaled to the screen width, and time formatting.
 */
public class ScreenAdapter {

    private static int screenWidth() {
        DisplayMetrics dm = ContextProvider.getApplicationContext().getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Height of a picture designed designWidth x designHeight when it spans the screen width.
     */
    public static int getScaledHeight(int designWidth, int designHeight) {
        return Math.round(screenWidth() * (float) designHeight / designWidth);
    }

    public static int adaptSize(int designWidth, int designHeight) {
        return getScaledHeight(designWidth, designHeight);
    }

    /**
     * Milliseconds as mm:ss, e.g. 65000 → "01:05".
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
