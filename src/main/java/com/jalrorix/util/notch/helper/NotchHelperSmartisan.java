/*
 * Gives a fixed 82 px when a maker class, loaded by reflection, reports feature 1 as supported; a
 * missing class or method, or a null window, is caught and gives 0.
 */
package com.jalrorix.util.notch.helper;

import android.view.Window;

/**
 * Smartisan OS: a notch when DisplayUtilsSmt reports feature 1, 82 px high.
 */
public class NotchHelperSmartisan extends NotchHelperDefault {

    private static final int NOTCH_HEIGHT_PX = 82;

    @Override
    public int getHeight(Window window) {
        try {
            Class<?> util = window.getContext().getClassLoader().loadClass("smartisanos.api.DisplayUtilsSmt");
            boolean has = (Boolean) util.getMethod("isFeatureSupport", int.class).invoke(null, 1);
            return has ? NOTCH_HEIGHT_PX : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
