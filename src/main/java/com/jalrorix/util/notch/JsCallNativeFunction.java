package com.jalrorix.util.notch;

import android.os.Build;

import com.jalrorix.util.notch.helper.NotchHelperDefault;

/**
 * Holds the notch helper chosen for this device, once for the process.
 */
public final class JsCallNativeFunction {

    /** The device's API level. */
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private static final JsCallNativeFunction INSTANCE = new JsCallNativeFunction();

    /** The helper that measures the notch; null until chosen. */
    public NotchHelperDefault notchHelper;

    private JsCallNativeFunction() {
    }

    public static JsCallNativeFunction getInstance() {
        return INSTANCE;
    }
}
