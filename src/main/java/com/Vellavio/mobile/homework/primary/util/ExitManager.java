package com.Vellavio.mobile.homework.primary.util;

import android.app.ActivityManager;
import android.content.Context;

import com.sybelio.utils.ContextProvider;

import java.util.List;

/**
 * Leaves the app from the main screen: every task of the app is finished and removed, so no screen
 * of it stays open behind the main screen.
 */
public final class ExitManager {

    private static final ExitManager INSTANCE = new ExitManager();

    private ExitManager() {
    }

    public static ExitManager getInstance() {
        return INSTANCE;
    }

    public void exit() {
        Context context = ContextProvider.getApplicationContext();
        if (context == null) {
            return;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (tasks != null) {
            for (ActivityManager.AppTask task : tasks) {
                task.finishAndRemoveTask();
            }
        }
    }
}
