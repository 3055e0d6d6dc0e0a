package com.jalrorix.simplifyspan.movement;

import android.text.method.LinkMovementMethod;

/**
 * The movement method that lets clickable spans of a TextView receive taps (one shared instance).
 */
public final class LinkMovementHelper extends LinkMovementMethod {

    private static LinkMovementHelper instance;

    private LinkMovementHelper() {
    }

    public static synchronized LinkMovementHelper getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }
}
