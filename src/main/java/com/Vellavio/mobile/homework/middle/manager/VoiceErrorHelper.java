/*
 * Builds the microphone-failure alert through CommonDialogs and routes its two buttons to the
 * caller's OnActionListener. It shows the dialog at once and returns it, so the caller can keep a
 * reference and dismiss it later.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Activity;

import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.Vellavio.mobile.homework.middle.view.MiddleAlertDialog;
import com.sybelio.library.dialog.listener.DialogButtonListener;

/**
 * The dialog shown when recording fails for want of the microphone: help opens the recording
 * help page, cancel gives up the recording.
 */
public final class VoiceErrorHelper {

    public interface OnActionListener {
        void onHelp();

        void onCancel();
    }

    private VoiceErrorHelper() {
    }

    /**
     * listener must not be null, because each button calls into it when clicked, not when the
     * dialog is built.
     */
    public static MiddleAlertDialog showDialog(Activity activity, final OnActionListener listener) {
        // Confirm is wired to onHelp and cancel to onCancel. The dialog is built with cancelable
        // false, and the help and cancel labels are passed as the two button texts.
        MiddleAlertDialog dialog = CommonDialogs.createAlertDialog(activity, "录音失败",
                "无法使用麦克风录音，请在系统设置中允许录音权限。",
                new DialogButtonListener() {
                    @Override
                    public void onClick() {
                        listener.onHelp();
                    }
                }, new DialogButtonListener() {
                    @Override
                    public void onClick() {
                        listener.onCancel();
                    }
                }, false, "查看帮助", "取消");
        dialog.show();
        return dialog;
    }
}
