package com.Vellavio.mobile.homework.activity.clazz;

import android.app.Dialog;

import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.DisplayUtil;

/**
 * Answer to ChoiceBookListActivity's change-textbook request. Either way the loading dialog is
 * dismissed. On success event 1026 tells the listen-book list to load the new book and the
 * screen closes; on failure the server's message is shown and the screen stays.
 */
public class ChangeBookCallback implements ApiRequestListener {
    private final ChoiceBookListActivity activity;
    private final Dialog progress;

    public ChangeBookCallback(ChoiceBookListActivity activity, Dialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onSuccess(ApiResponseData data) {
        if (progress != null) {
            progress.dismiss();
        }
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1026, null));
        activity.finish();
    }

    @Override
    public void onError(int errorCode, String errorResult) {
        if (progress != null) {
            progress.dismiss();
        }
        if (!DisplayUtil.isEmpty(errorResult)) {
            ToastUtil.makeText(errorResult).show();
        }
    }
}
