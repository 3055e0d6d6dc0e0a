package com.sybelio.rapidcalculation.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.sybelio.library.dialog.DialogHelper;

/**
 * Dialogs of the rapid calculation game: loading, and messages with a confirm and an optional
 * cancel button.
 */
public class DialogFactory {

    public static final int STYLE_DEFAULT = 0;
    public static final int DEFAULT_STYLE = STYLE_DEFAULT;
    public static final int STYLE_ERROR = 1;
    public static final int STYLE_NOTICE = 2;

    /**
     * A loading dialog with the message.
     */
    public static Dialog createLoadingDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog create(Activity activity, String message) {
        return createLoadingDialog(activity, message);
    }

    /**
     * A message dialog. note is shown under the message and closeListener (optional) hears a close
     * without a button. This plain dialog has one look for every style and shows no picture.
     */
    public static CustomDialog create(Context context, String title, String message, String note,
                                      int style, String imageUrl,
                                      DialogHelper.DialogButtonListener confirmListener,
                                      DialogHelper.DialogButtonListener cancelListener,
                                      final DialogHelper.DialogButtonListener closeListener,
                                      boolean cancelable, String confirmText, String cancelText) {
        CustomDialog dialog = new CustomDialog(context, title, message, note, confirmListener, cancelListener,
                confirmText, cancelText);
        dialog.setCancelable(cancelable);
        if (closeListener != null) {
            dialog.setOnCancelListener(d -> closeListener.onClick());
        }
        return dialog;
    }

    public static CustomDialog createDialog(Context context, String title, String message, String note,
                                            int style, String imageUrl,
                                            DialogHelper.DialogButtonListener confirmListener,
                                            DialogHelper.DialogButtonListener cancelListener,
                                            DialogHelper.DialogButtonListener closeListener,
                                            boolean cancelable, String confirmText, String cancelText) {
        return create(context, title, message, note, style, imageUrl, confirmListener, cancelListener,
                closeListener, cancelable, confirmText, cancelText);
    }

    public static CustomDialog createAlertDialog(Context context, String title, String message, String note,
                                                 int style, String imageUrl,
                                                 DialogHelper.DialogButtonListener confirmListener,
                                                 DialogHelper.DialogButtonListener cancelListener,
                                                 DialogHelper.DialogButtonListener closeListener,
                                                 boolean cancelable, String confirmText, String cancelText) {
        return create(context, title, message, note, style, imageUrl, confirmListener, cancelListener,
                closeListener, cancelable, confirmText, cancelText);
    }

    public static CustomDialog createConfirmDialog(Context context, String title, String message,
                                                   DialogHelper.DialogButtonListener confirmListener,
                                                   DialogHelper.DialogButtonListener cancelListener,
                                                   boolean cancelable, String confirmText, String cancelText) {
        return create(context, title, message, "", STYLE_DEFAULT, "", confirmListener, cancelListener,
                null, cancelable, confirmText, cancelText);
    }
}
