/*
 * Applies the same lifecycle reporting as the plain Activity base, but to a FragmentActivity. On
 * create it registers with the tracker and makes a per-class logger. On resume and pause it
 * reports to the tracker and PageStatistics, and on pause it also clears the session and removes
 * the global log callback. It unregisters on both finish and destroy. There is no back-press hook
 * here, so back uses the framework default.
 */
package com.sybelio.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.sybelio.d.DebugLogger;
import com.sybelio.d.a.LogCallback;
import com.sybelio.d.b.SessionCleaner;
import com.sybelio.e.PageStatistics;

public class BaseFragmentActivity extends FragmentActivity {

    private static ActivityTracker tracker = ActivityTracker.getInstance();
    protected DebugLogger logger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker.register(this);
        logger = new DebugLogger(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        tracker.onPaused(this);
        SessionCleaner.clear();
        DebugLogger.setLogCallback((LogCallback) null);
        PageStatistics.onPagePause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        tracker.onStopped(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.onResumed(this);
        PageStatistics.onPageResume(this);
    }

    @Override
    public void finish() {
        tracker.unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        tracker.unregister(this);
        super.onDestroy();
    }

}
