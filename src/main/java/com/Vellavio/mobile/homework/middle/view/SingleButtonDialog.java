package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;

import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;

/**
 * A dialog with one action button of the caller's text (e.g. "open link"); the close button beside
 * it runs the close listener. Made by CommonDialogs.
 */
public class SingleButtonDialog extends CustomAlertDialog {

    public SingleButtonDialog(Context context, String title, String message,
                              DialogFactory.ConfirmListener actionListener,
                              DialogFactory.ConfirmListener closeListener, boolean cancelable,
                              String actionText) {
        super(context, title, message, actionListener, closeListener, cancelable, actionText, null);
    }
}
