package com.Vellavio.mobile.homework.library.datacollect;

import android.app.Activity;

import com.sybelio.library.datecollect.CollectManager;

/**
 * The student app's data collection under the name its screens use; the device data is collected
 * and reported by com.sybelio.library.datecollect.CollectManager.
 */
public final class DataCollectManager {

    private static final DataCollectManager sInstance = new DataCollectManager();

    private DataCollectManager() {
    }

    public static DataCollectManager getInstance() {
        return sInstance;
    }

    public void attach(Activity activity) {
        CollectManager.getInstance().attach(activity);
    }

    public void start(Activity activity, String key) {
        CollectManager.getInstance().start(activity, key);
    }
}
