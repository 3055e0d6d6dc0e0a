package com.jalrorix.util.notch.helper;

import android.content.res.Resources;
import android.view.Window;

import com.jalrorix.util.notch.rom.ByteStreamReader;

/**
 * MIUI: a notch when ro.miui.notch is 1, as high as the system's notch_height dimension.
 */
public class NotchHelperMiui extends NotchHelperDefault {

    @Override
    public int getHeight(Window window) {
        if (!"1".equals(ByteStreamReader.getProp("ro.miui.notch"))) {
            return 0;
        }
        Resources res = window.getContext().getResources();
        int id = res.getIdentifier("notch_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
