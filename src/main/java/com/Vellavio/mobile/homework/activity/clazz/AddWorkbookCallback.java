package com.Vellavio.mobile.homework.activity.clazz;

import android.app.Dialog;

import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.DisplayUtil;

/**
 * Answer to ChoiceAssistantBookListActivity's add-workbooks request. Either way the loading dialog
 * is dismissed. On success event 1030 tells the workbook list to load again and the screen
 * closes; on failure the server's message is shown and the screen stays with its selection.
 */
public class AddWorkbookCallback implements ApiRequestListener {
    private final ChoiceAssistantBookListActivity activity;
    private final Dialog progress;

    public AddWorkbookCallback(ChoiceAssistantBookListActivity activity, Dialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onSuccess(ApiResponseData data) {
        if (progress != null) {
            progress.dismiss();
        }
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1030, null));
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
