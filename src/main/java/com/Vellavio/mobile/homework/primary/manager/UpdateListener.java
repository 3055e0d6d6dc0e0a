package com.Vellavio.mobile.homework.primary.manager;

import android.app.Activity;

import com.sybelio.activity.ActivityManager;
import com.sybelio.download.update.manager.UpdateManager;

/**
 * Told by the update manager that a new version is out. The version information is handed back to
 * the update manager over the screen in front, which shows the update prompt there.
 */
public class UpdateListener implements com.sybelio.download.update.listener.UpdateListener {

    @Override
    public void onUpdate(int operation, Object obj) {
        Activity top = ActivityManager.getInstance().getTopActivity();
        if (top != null && !top.isFinishing()) {
            UpdateManager.getInstance().checkUpdate(top);
        }
    }
}
