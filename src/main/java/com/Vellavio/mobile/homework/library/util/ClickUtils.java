/*
 * Rejects repeated clicks using one static timestamp. Both overloads share it, so a click accepted
 * by either method starts the same window.
 */
package com.Vellavio.mobile.homework.library.util;

public class ClickUtils {

    // 防止快速点击
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Only an accepted click updates lastClickTime. For clicks at 0, 600 and 1100 ms, the one
        // at 600 is rejected and 1100 is accepted.
        if (time - lastClickTime >= FAST_CLICK_DELAY_TIME) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    public static boolean isFastClick(int fastClickDelayTime) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= fastClickDelayTime) {
            lastClickTime = time;
            return false;
        }
        return true;
    }
}
