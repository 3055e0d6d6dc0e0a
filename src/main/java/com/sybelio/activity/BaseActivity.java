/*
 * Base activity that reports each lifecycle step to one shared ActivityTracker and creates a
 * DebugLogger named after the concrete subclass. Resume and pause are paired with PageStatistics
 * calls. Pause also runs SessionCleaner.clear and removes the global log callback before the
 * framework's own pause work. Back presses finish the activity unless a subclass overrides
 * isBackBlocked.
 */
package com.sybelio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sybelio.d.DebugLogger;
import com.sybelio.d.a.LogCallback;
import com.sybelio.d.b.SessionCleaner;
import com.sybelio.e.PageStatistics;

public class BaseActivity extends Activity {

    /**
     * Static, so all instances of every subclass share the one tracker reference fetched when the
     * class loads.
     */
    private static ActivityTracker tracker = ActivityTracker.getInstance();
    protected DebugLogger logger;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker.register(this);
        logger = new DebugLogger(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.onResumed(this);
        PageStatistics.onPageResume(this);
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
    protected void onDestroy() {
        tracker.unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Unregistering happens here and again in onDestroy, so the tracker receives both calls
        // when an activity is finished.
        tracker.unregister(this);
        super.finish();
    }
    
    /**
     * Subclass hook: returning true makes onBackPressed do nothing at all, because the override
     * never calls super.onBackPressed.
     */
    protected boolean isBackBlocked(){
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!isBackBlocked()) {
            this.finish();
        }
    }
    
}
