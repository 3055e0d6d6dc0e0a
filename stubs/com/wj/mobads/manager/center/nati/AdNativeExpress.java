/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): a loaded native express ad (none is ever loaded here).
 */
package com.wj.mobads.manager.center.nati;

import android.view.View;

public interface AdNativeExpress {
    View getExpressADView();

    void render();
}
