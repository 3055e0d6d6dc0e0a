package com.sybelio.library.datecollect;

import android.app.Activity;
import android.os.Build;

import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.manager.DeviceInfoManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects device data for the statistics: start (with the collection key) and collect (with a
 * data type) report the device's model, system and id as an event of the "data_collect" module.
 * The events of the homework pages that position reports belong to are named here.
 */
public final class CollectManager {

    public final String openHomeworkEvent = "open_homework";
    public final String completeHomeworkEvent = "complete_homework";

    private static final CollectManager sInstance = new CollectManager();

    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    private CollectManager() {
    }

    public static CollectManager getInstance() {
        return sInstance;
    }

    public void attach(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void start(Activity activity, String key) {
        report(activity, "start", key);
    }

    public void collect(Activity activity, String type) {
        report(activity, "collect", type);
    }

    private void report(Activity activity, String op, String what) {
        if (activity != null) {
            attach(activity);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("key", what == null ? "" : what);
        data.put("model", Build.MODEL);
        data.put("brand", Build.BRAND);
        data.put("os", Build.VERSION.RELEASE);
        try {
            data.put("device_id", DeviceInfoManager.getDeviceInfo().getDeviceId());
        } catch (Exception ignored) {
            // no consent for the device id yet
        }
        LogHandlerManager.onEventRealTime("data_collect", op, data);
    }
}
