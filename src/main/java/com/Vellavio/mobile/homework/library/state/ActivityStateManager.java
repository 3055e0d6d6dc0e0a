/*
 * Listeners are kept in a list guarded by this object. register adds each listener once.
 * notifyRestart builds one StateInfo with the activity's class name and the current time, and
 * hands it to every listener in the order they registered, on the calling thread.
 */
package com.Vellavio.mobile.homework.library.state;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered activity state listeners and tells them when an activity comes back (restart).
 */
public final class ActivityStateManager {

    public interface ActivityStateListener {
        void onActivityStateChanged(ActivityStates.StateInfo stateInfo);
    }

    private static final ActivityStateManager INSTANCE = new ActivityStateManager();

    private final List<ActivityStateListener> listeners = new ArrayList<>();

    private ActivityStateManager() {
    }

    public static ActivityStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ActivityStateListener listener) {
        // Null listeners and listeners already registered are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyRestart(Activity activity) {
        if (activity == null) {
            return;
        }
        ActivityStates.StateInfo info = new ActivityStates.StateInfo(ActivityStates.STATE_RESTART,
                activity.getClass().getName(), System.currentTimeMillis());
        List<ActivityStateListener> copy;
        // Calls go to a copy made under the lock. A listener may therefore register another one
        // while it is being called, without changing the list being looped over and without the
        // lock held.
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (ActivityStateListener listener : copy) {
            listener.onActivityStateChanged(info);
        }
    }
}
