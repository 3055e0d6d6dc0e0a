/*
 * Logs a statistics event each time a parent taps to download a book. It works through a lazily
 * created shared instance that release clears.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.thirdparty;

import android.content.Context;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.statistics.EventTracker;

/**
 * Counts the parent's taps on a book download.
 */
public class DownloadTracker {

    private static DownloadTracker sInstance;

    private DownloadTracker() {
    }

    /**
     * context is not used; the instance is created on the first call and kept until release.
     */
    public static synchronized DownloadTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadTracker();
        }
        return sInstance;
    }

    /** Drops the tracker when the shelf closes. */
    public void release() {
        synchronized (DownloadTracker.class) {
            // After release, the next getInstance creates a fresh instance; old references keep
            // working because the tracker holds no state.
            sInstance = null;
        }
    }

    public void track(String bookId) {
        EventTracker.track("parent_point_read", "book_download_click", bookId);
    }
}
