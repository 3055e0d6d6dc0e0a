package com.Vellavio.mobile.homework.library.checker;

import android.app.Activity;

import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.download.update.model.UpdateCheckListener;

/**
 * Asks the update engine (UpdateManager) whether a new version of the app is out, for a screen
 * that offers it. The listener hears true and the new version's name when one is out, otherwise
 * false and the check's message; nothing when the screen has finished meanwhile.
 */
public class ResultChecker {

    public interface OnResultListener {
        void onResult(boolean isShowDialog, String dialogValue);
    }

    private final Activity activity;

    public ResultChecker(Activity activity) {
        this.activity = activity;
    }

    public void check(final OnResultListener listener) {
        if (listener == null) {
            return;
        }
        UpdateManager.getInstance().checkUpdate(new UpdateCheckListener() {
            @Override
            public void onResult(int updateState, String info) {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                listener.onResult(updateState == AppBaseUpdateManager.STATE_UPDATE, info);
            }
        });
    }
}
