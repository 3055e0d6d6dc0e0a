package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.widget.TextView;

import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;

/**
 * The middle app's two-button confirm dialog (title, message, confirm and cancel). Made by
 * CommonDialogs.
 */
public class ConfirmDialog extends CustomAlertDialog {

    public ConfirmDialog(Context context, String title, String message,
                         DialogFactory.ConfirmListener confirmListener,
                         DialogFactory.ConfirmListener cancelListener, boolean cancelable,
                         String confirmText, String cancelText) {
        super(context, title, message, confirmListener, cancelListener, cancelable, confirmText, cancelText);
    }

    /** Whether pressing confirm closes the dialog (the default) or leaves it open. */
    public void setAutoDismiss(boolean autoDismiss) {
        setIsClickShowing(!autoDismiss);
    }

    /** The message view (available once the dialog has been shown). */
    public TextView getContentView() {
        return getAlertMessageTextView();
    }
}
