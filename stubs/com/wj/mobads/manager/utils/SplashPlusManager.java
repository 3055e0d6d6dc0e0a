/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): splash zoom-out support.
 */
package com.wj.mobads.manager.utils;

import android.app.Activity;

public final class SplashPlusManager {
    public interface ZoomCall {
        void zoomOut(Activity activity);
    }
}
