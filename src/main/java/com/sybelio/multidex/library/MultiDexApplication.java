/*
 * Runs the multidex check in attachBaseContext, with PreLoadingDexActivity as the loading screen.
 */
package com.sybelio.multidex.library;

import android.app.Application;
import android.content.Context;

public class MultiDexApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDexManager.getInstance().installIfNeeded(base,PreLoadingDexActivity.class);
    }
}
