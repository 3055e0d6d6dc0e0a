/*
 * Keeps a static reference to the application and a creation-ordered list of weak references to
 * its activities. init picks the application and, the first time it sees that application, clears
 * the list and registers callbacks. These append each created activity and, when one is destroyed,
 * drop it along with any collected entries. Lookups walk the list under its own lock: the top
 * activity from the newest end, a class name from the oldest end. The many getters are aliases of
 * the same few values, and the grade lookups read the user preferences.
 */
package com.jalrorix.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.brirafen.tools.preferences.UserPreferences;
import com.jalrorix.commonlib.model.SysConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application of the book library and the stack of its live activities (oldest first),
 * kept up to date by activity lifecycle callbacks registered in {@link #init(Context)}.
 */
public final class AppContextHolder {

    public static Application app;

    /**
     * Weak references let a finished activity be collected even if no destroy callback removes it;
     * entries whose referent is gone are skipped by lookups and pruned on the next destroy.
     */
    public static final List<WeakReference<Activity>> activityStack = new ArrayList<>();

    /** The application whose activities the stack follows. */
    private static Application callbacksApp;

    private AppContextHolder() {
    }

    /**
     * A context of another application replaces app and registers callbacks on that application;
     * repeating the same application does nothing more, and null is ignored.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        // Prefers the application context; the context itself is used only when it is an
        // Application.
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            app = (Application) appContext;
        } else if (context instanceof Application) {
            app = (Application) context;
        }
        if (app != null && callbacksApp != app) {
            // Once per application (a new one starts with none of the earlier one's activities).
            callbacksApp = app;
            synchronized (activityStack) {
                activityStack.clear();
            }
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    synchronized (activityStack) {
                        // Appending on create keeps the list in creation order, which
                        // getTopActivity relies on.
                        activityStack.add(new WeakReference<>(activity));
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (activityStack) {
                        // Walking from the end keeps the indexes still to visit unchanged when an
                        // entry is removed.
                        for (int i = activityStack.size() - 1; i >= 0; i--) {
                            Activity a = activityStack.get(i).get();
                            if (a == null || a == activity) {
                                activityStack.remove(i);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Same value as get(), getContext() and the other context getters below; null until init finds
     * an application.
     */
    public static Application getApp() {
        return app;
    }

    public static Application getApplication() {
        return app;
    }

    public static Context get() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static Context getAppContext() {
        return app;
    }

    public static Context appContext() {
        return app;
    }

    /**
     * Returns the live list, not a copy; callers iterating it should hold its lock, since the
     * callbacks change it while holding that lock.
     */
    public static List<WeakReference<Activity>> getActivityStack() {
        return activityStack;
    }

    public static List<WeakReference<Activity>> getActivities() {
        return activityStack;
    }

    /** The most recently created activity that is still alive, or null. */
    public static Activity getTopActivity() {
        synchronized (activityStack) {
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i).get();
                if (activity != null) {
                    return activity;
                }
            }
        }
        return null;
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static Activity currentActivity() {
        return getTopActivity();
    }

    /** Position in the stack of the first live activity whose class simple name is given, or -1. */
    public static int findActivityIndex(String simpleName) {
        synchronized (activityStack) {
            for (int i = 0; i < activityStack.size(); i++) {
                Activity activity = activityStack.get(i).get();
                if (activity != null && activity.getClass().getSimpleName().equals(simpleName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The grade the user has selected (key and name as saved in the user preferences). */
    public static SysConfig.GradeItem getSelectGradeItem(Context context) {
        // Looks the grade up by the saved key, then overwrites its name with the saved name; the
        // context is not used.
        SysConfig.GradeItem item = BookGradeUtils.INSTANCE.getGradeKey(UserPreferences.INSTANCE.getGradleKeyText());
        item.itemname = UserPreferences.INSTANCE.getGradleNameText();
        return item;
    }

    public static SysConfig.GradeItem getGradeItem(Context context) {
        return getSelectGradeItem(context);
    }

    public static SysConfig.GradeItem getSelfGrade(Context context) {
        return getSelectGradeItem(context);
    }
}
