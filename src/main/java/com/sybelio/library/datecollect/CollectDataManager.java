/*
 * Reads the device's last known position through CollectHelper and sends it, with a caller-given
 * event name, as a real-time "location" event of the "data_collect" log module. If CollectHelper
 * reports an error instead, nothing is sent.
 */
package com.sybelio.library.datecollect;

import android.app.Activity;

import com.sybelio.library.datecollect.bean.LocationDeatilData;
import com.sybelio.logger.upload.LogHandlerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the device's position with a page event (opening or completing homework), when the
 * position is available.
 */
public final class CollectDataManager {

    private static final CollectDataManager sInstance = new CollectDataManager();

    private CollectDataManager() {
    }

    public static CollectDataManager getInstance() {
        return sInstance;
    }

    /**
     * CollectHelper calls the callback before it returns, so the event is logged, or skipped, by
     * the time this method returns. A null activity or missing permission takes the error branch.
     */
    public void reportLocationForRule(Activity activity, final String event) {
        CollectHelper.requestLocation(activity, new CollectHelper.LocationCallback() {
            @Override
            public void onLocationData(LocationDeatilData data) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", event);
                map.put("latitude", data.latitude);
                map.put("longitude", data.longitude);
                map.put("accuracy", data.accuracy);
                LogHandlerManager.onEventRealTime("data_collect", "location", map);
            }

            @Override
            public void onLocationError(int errorCode) {
                // no position to report
            }
        });
    }
}
