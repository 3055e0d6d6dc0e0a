/*
 * Static factories for the teacher dialogs. Each method builds the same two-button alert through
 * DialogFactory and then applies its own layout: normal, hint or text. The methods are
 * synchronized on the class, so two calls never build at the same time, and a null cancel text is
 * passed on as an empty string.
 */
package com.sybelio.expandhomework.view;

import android.content.Context;

import com.sybelio.expandhomework.R;
import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;

/**
 * 公共对话框
 */
public final class TeacherDialogs {

    /**
     * 普通对话框
     */
    public static synchronized CustomAlertDialog createNormalDialog(Context context, String dialogTitle, String dialogText, DialogFactory.ConfirmListener confirmListener, DialogFactory.ConfirmListener cancelListener, boolean cancelable, String confirmText, String cancelText) {
        // The cancel text is replaced before the call, so DialogFactory never receives null for
        // it.
        CustomAlertDialog dialog = DialogFactory.createAlertDialogWithTwoButtons(context, dialogTitle, dialogText, confirmListener, cancelListener
                , cancelable, confirmText, null == cancelText ? "" : cancelText);
        final int layoutId = R.layout.ep_teacher_dialog_normal;
        // The layout is set on the created dialog rather than passed to DialogFactory.
        dialog.initLayout(layoutId);
        return dialog;
    }

    /**
     * 带提示的对话框
     */
    public static synchronized CustomAlertDialog createHintDialog(Context context, String dialogTitle, String dialogText, DialogFactory.ConfirmListener confirmListener, DialogFactory.ConfirmListener cancelListener, boolean cancelable, String confirmText, String cancelText) {
        CustomAlertDialog dialog = DialogFactory.createAlertDialogWithTwoButtons(context, dialogTitle, dialogText, confirmListener, cancelListener
                , cancelable, confirmText, null == cancelText ? "" : cancelText);
        final int layoutId = R.layout.ep_teacher_dialog_hint;
        // Differs from createNormalDialog only in this layout id.
        dialog.initLayout(layoutId);
        return dialog;
    }

    /**
     * 文本对话框
     */
    public static synchronized CustomAlertDialog createTextDialog(Context context, String dialogTitle, String dialogText, DialogFactory.ConfirmListener confirmListener, DialogFactory.ConfirmListener cancelListener, boolean cancelable, String confirmText, String cancelText) {
        CustomAlertDialog dialog = DialogFactory.createAlertDialogWithTwoButtons(context, dialogTitle, dialogText, confirmListener, cancelListener
                , cancelable, confirmText, null == cancelText ? "" : cancelText);
        final int layoutId = R.layout.ep_teacher_text_dialog;
        // Takes the same steps again with the text dialog layout.
        dialog.initLayout(layoutId);
        return dialog;
    }
}
