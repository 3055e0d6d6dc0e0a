package com.Vellavio.mobile.homework.middle.manager;

import android.os.SystemClock;

/**
 * Counts the web pages opened and when the last one started, for the page statistics.
 */
public final class PageTracker {
    private static final PageTracker sInstance = new PageTracker();
    private int pageCount;
    private long startTime;

    private PageTracker() {
    }

    public static PageTracker getInstance() {
        return sInstance;
    }

    public synchronized void start() {
        pageCount++;
        startTime = SystemClock.elapsedRealtime();
    }

    public synchronized int getPageCount() {
        return pageCount;
    }

    public synchronized long getStartTime() {
        return startTime;
    }
}
