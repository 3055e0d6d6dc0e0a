package com.Vellavio.mobile.homework.middle.manager;

import android.app.Activity;

import com.sybelio.activity.ActivityManager;
import com.sybelio.download.update.manager.UpdateManager;

/**
 * The main screen's update callback: when a check finds a new version (state 3) it is offered on
 * the screen in front.
 */
public class UpdateCallback implements com.sybelio.download.update.callback.UpdateCallback {

    @Override
    public void onUpdateState(int stateCode, String errorMessage) {
        if (stateCode != 3) {
            return;
        }
        Activity top = ActivityManager.getInstance().getTopActivity();
        if (top != null && !top.isFinishing()) {
            UpdateManager.getInstance().showUpdateDialog(top, false);
        }
    }
}
