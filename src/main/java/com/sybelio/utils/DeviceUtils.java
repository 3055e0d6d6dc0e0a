package com.sybelio.utils;

/** Screen width and density of the device (see ScreenMetrics). */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getScreenWidth() {
        return ScreenMetrics.getScreenWidth();
    }

    public static float getDensity() {
        return ScreenMetrics.getDensity();
    }
}
