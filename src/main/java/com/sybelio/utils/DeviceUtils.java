package com.sybelio.utils;

/** Screen width and density of the device (see ScreenUtils2). */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getScreenWidth() {
        return ScreenUtils2.getScreenWidth();
    }

    public static float getDensity() {
        return ScreenUtils2.getDensity();
    }
}
