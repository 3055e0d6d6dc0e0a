package com.sybelio.activity;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in the order they were created, and which of them are
 * started and resumed. The base activities report their lifecycle here.
 */
public final class ActivityManager {

    private static final ActivityManager sInstance = new ActivityManager();

    private final List<Activity> mActivities = new ArrayList<>();
    private Activity mResumed;
    private int mStarted;
    /** Resumed at some point and not stopped since: still on screen, even while paused. */
    private final List<Activity> mVisible = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return sInstance;
    }

    public synchronized void onCreate(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
            mStarted++;
        }
    }

    public synchronized void onResume(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
            mStarted++;
        }
        mResumed = activity;
        if (!mVisible.contains(activity)) {
            mVisible.add(activity);
        }
    }

    public synchronized void onPause(Activity activity) {
        if (mResumed == activity) {
            mResumed = null;
        }
    }

    public synchronized void onStop(Activity activity) {
        mVisible.remove(activity);
        // A stopped activity stays in the list; it only no longer counts as visible.
        if (mActivities.contains(activity) && mStarted > 0 && mResumed == null) {
            mStarted--;
        }
    }

    /** Called from finish and from onDestroy; the second call finds nothing to remove. */
    public synchronized void onFinishOrDestroy(Activity activity) {
        mVisible.remove(activity);
        if (mActivities.remove(activity) && mStarted > 0) {
            mStarted--;
        }
        if (mResumed == activity) {
            mResumed = null;
        }
    }

    /** The resumed activity, else the newest live one, else null. */
    public synchronized Activity getTopActivity() {
        if (mResumed != null && !mResumed.isFinishing()) {
            return mResumed;
        }
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public synchronized List<Activity> getActivities() {
        return new ArrayList<>(mActivities);
    }

    /**
     * True while one of the app's activities is on screen: resumed, or paused but not yet stopped
     * (the moment between one screen closing and the one below it resuming).
     */
    public synchronized boolean isAppOnForeground(Context context) {
        return mResumed != null || !mVisible.isEmpty();
    }
}
