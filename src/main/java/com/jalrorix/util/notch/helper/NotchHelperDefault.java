package com.jalrorix.util.notch.helper;

import android.view.Window;

/**
 * Height of the screen's notch for a window; devices without a known notch API have none (0).
 * The helpers for each maker's system extend this.
 */
public class NotchHelperDefault {

    public int getHeight(Window window) {
        return 0;
    }
}
