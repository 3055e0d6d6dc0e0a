package com.Vellavio.mobile.homework.library.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog a page asks for (showLoading), with its text.
 */
public final class LoadingDialog {
    private LoadingDialog() {
    }

    public static Dialog create(Context context, String content) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(content == null ? "" : content);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
