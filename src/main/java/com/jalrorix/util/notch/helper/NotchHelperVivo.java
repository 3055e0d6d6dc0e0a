/*
 * Checks a maker feature flag by reflection and, when it is set, converts a fixed 27 dp height to
 * pixels; reflection failures or a null window give 0.
 */
package com.jalrorix.util.notch.helper;

import android.view.Window;

/**
 * Vivo: a notch when the maker's FtFeature reports it (feature 0x20), 27 dp high.
 */
public class NotchHelperVivo extends NotchHelperDefault {

    private static final int VIVO_NOTCH = 0x00000020;
    private static final float NOTCH_HEIGHT_DP = 27f;

    @Override
    public int getHeight(Window window) {
        try {
            Class<?> feature = window.getContext().getClassLoader().loadClass("android.util.FtFeature");
            boolean has = (Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(null, VIVO_NOTCH);
            if (!has) {
                return 0;
            }
            // At density 2.75 this is 27 × 2.75 = 74.25, rounded to 74 px.
            return Math.round(NOTCH_HEIGHT_DP * window.getContext().getResources().getDisplayMetrics().density);
        } catch (Exception e) {
            return 0;
        }
    }
}
