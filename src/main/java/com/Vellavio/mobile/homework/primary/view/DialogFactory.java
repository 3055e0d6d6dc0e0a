/*
 * Adapts DialogHelper button listeners to the ConfirmListener type that PrimaryDialogFactory
 * takes, then forwards each call to it. A null listener stays null rather than becoming an empty
 * callback, so how a missing button listener behaves is up to PrimaryDialogFactory.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.library.dialogs.DialogFactory.ConfirmListener;

/**
 * The confirm, alert and progress dialogs of the primary screens, built on the primary alert dialog
 * (PrimaryDialogFactory). An alert has only the confirm button.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    public static Dialog createConfirmDialog(Activity activity, String title, String message,
                                             DialogHelper.DialogButtonListener confirmListener,
                                             DialogHelper.DialogButtonListener cancelListener,
                                             boolean cancelable) {
        return PrimaryDialogFactory.createNormalAlertDialog(activity, title, message,
                wrap(confirmListener), wrap(cancelListener), cancelable);
    }

    public static Dialog createAlertDialog(Activity activity, String message,
                                           DialogHelper.DialogButtonListener confirmListener,
                                           boolean cancelable) {
        // Passes an empty title and a null cancel listener. The confirm listener is wrapped just
        // as in createConfirmDialog.
        return PrimaryDialogFactory.createNormalAlertDialog(activity, "", message,
                wrap(confirmListener), null, cancelable);
    }

    /**
     * Goes straight through to PrimaryDialogFactory with no wrapping, since a progress dialog has
     * no button listener.
     */
    public static Dialog createProgressDialog(Context context, String message) {
        return PrimaryDialogFactory.createProgressDialog(context, message);
    }

    /**
     * Each wrapper holds the given listener and calls its onClick only when the button is clicked.
     * This keeps callers of this class free of the ConfirmListener type.
     */
    private static ConfirmListener wrap(final DialogHelper.DialogButtonListener listener) {
        if (listener == null) {
            return null;
        }
        return new ConfirmListener() {
            @Override
            public void onClick() {
                listener.onClick();
            }
        };
    }
}
