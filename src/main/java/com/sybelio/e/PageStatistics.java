package com.sybelio.e;

import android.app.Activity;

import com.sybelio.logger.YrLogger;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Time spent on pages: the resume time of each page is kept, and on pause the page name and the
 * seconds it was shown are written as a behaviour record.
 */
public final class PageStatistics {

    private static final Map<Activity, Long> sResumed = new WeakHashMap<>();

    private PageStatistics() {
    }

    public static synchronized void onPageResume(Activity activity) {
        if (activity != null) {
            sResumed.put(activity, System.currentTimeMillis());
        }
    }

    public static synchronized void onPagePause(Activity activity) {
        Long start = activity == null ? null : sResumed.remove(activity);
        if (start != null) {
            long seconds = (System.currentTimeMillis() - start) / 1000;
            YrLogger.i("page_statistics", activity.getClass().getName() + " shown " + seconds + "s");
        }
    }
}
