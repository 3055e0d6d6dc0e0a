package com.sybelio.activity;

import android.app.Activity;

/**
 * The lifecycle reports of BaseActivity and BaseFragmentActivity; they go to the one list that
 * ActivityManager keeps.
 */
public final class ActivityTracker {

    private static final ActivityTracker sInstance = new ActivityTracker();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return sInstance;
    }

    public void register(Activity activity) {
        ActivityManager.getInstance().onCreate(activity);
    }

    public void onResumed(Activity activity) {
        ActivityManager.getInstance().onResume(activity);
    }

    public void onPaused(Activity activity) {
        ActivityManager.getInstance().onPause(activity);
    }

    public void onStopped(Activity activity) {
        ActivityManager.getInstance().onStop(activity);
    }

    public void unregister(Activity activity) {
        ActivityManager.getInstance().onFinishOrDestroy(activity);
    }
}
