package com.Vellavio.mobile.homework.update;

import android.app.Activity;

import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.manager.UpdateManager;

/**
 * The older screens' access to the app update: it hands on to the update manager of the base
 * library. A screen in the foreground registers itself, so that a forced update found by the
 * check is offered on it at once.
 */
public class UpdateLogger {

    private static final UpdateLogger sInstance = new UpdateLogger();

    private UpdateLogger() {
    }

    public static UpdateLogger getInstance() {
        return sInstance;
    }

    /** Offers a known forced update on the activity; other updates wait for the update check. */
    public void register(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AppBaseUpdateManager manager = AppBaseUpdateManager.getInstance();
        if (manager.getUpdateInfo() != null && manager.isForceUpdate()) {
            UpdateManager.getInstance().showUpdateDialog(activity, false);
        }
    }
}
