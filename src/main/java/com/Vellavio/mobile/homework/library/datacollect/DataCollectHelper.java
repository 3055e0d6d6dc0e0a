package com.Vellavio.mobile.homework.library.datacollect;

import android.content.Context;

import com.sybelio.library.datecollect.CollectHelper;
import com.sybelio.manager.DeviceInfoManager;

/**
 * Prepares the data collection of a screen: the device information that the reports carry is read
 * (DeviceInfoManager), and a given callback is told the device's position (CollectHelper).
 */
public final class DataCollectHelper {

    private DataCollectHelper() {
    }

    public static void init(Context context, CollectHelper.LocationCallback callback) {
        DeviceInfoManager.getDeviceInfo();
        if (callback != null) {
            CollectHelper.requestLocation(context, callback);
        }
    }
}
