/*
 * Stand-in for the vivo push SDK's context helper (push host, not served): hands back the
 * context it is given.
 */
package com.vivo.push.util;

import android.content.Context;

public class ContextDelegate {
    public static Context getContext(Context context) {
        return context;
    }
}
