package com.Vellavio.mobile.homework.library.datacollect;

import android.app.Activity;

import com.sybelio.library.datecollect.CollectManager;

/**
 * Collects and reports the device data a page asks for, through CollectManager.
 */
public final class DataCollector {
    private static final DataCollector sInstance = new DataCollector();

    private DataCollector() {
    }

    public static DataCollector getInstance() {
        return sInstance;
    }

    public void collect(Activity activity, String type) {
        CollectManager.getInstance().collect(activity, type);
    }
}
