package com.Vellavio.mobile.homework.library.util;

import android.content.Context;

import com.sybelio.library.xwalk.XWalkHelper;

/**
 * Whether the Crosswalk web core can run on this device.
 */
public final class CrossWalkSupport {

    private CrossWalkSupport() {
    }

    public static boolean isAvailable(Context context) {
        return XWalkHelper.canUseXWalk(context);
    }
}
