package com.jalrorix.util.notch.helper;

import android.view.Window;

/**
 * OPPO: a notch when the system has the heteromorphism screen feature, 80 px high.
 */
public class NotchHelperOppo extends NotchHelperDefault {

    private static final int NOTCH_HEIGHT_PX = 80;

    @Override
    public int getHeight(Window window) {
        boolean has = window.getContext().getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        return has ? NOTCH_HEIGHT_PX : 0;
    }
}
