/*
 * Factory methods that adapt the screens' DialogHelper.DialogButtonListener callbacks to
 * DialogFactory.ConfirmListener through wrap, then hand them to the dialog constructors. Every
 * alias delegates to createConfirmDialog or createLoadingDialog, so a change to either of those
 * reaches all its aliases. The class holds no state. Each call builds a new dialog and never calls
 * show, so the caller must show it.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.app.Dialog;
import android.content.Context;

import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.library.dialogs.CustomProgressDialog;
import com.sybelio.library.dialogs.DialogFactory;

/**
 * The dialogs of the middle app's screens: confirm (two buttons), alert (with a help line), single
 * action and loading. The screens ask for the confirm and loading dialogs under several names
 * (createConfirmDialog, createConfirm, createWithButtons, create; createLoadingDialog,
 * createLoading, createProgressDialog), which make the same dialog. Empty button texts fall back
 * to the default "OK" and "Cancel".
 */
public final class CommonDialogs {

    /**
     * Private constructor, so only the static factories are used.
     */
    private CommonDialogs() {
    }

    /**
     * Both listeners go through wrap, so a null listener reaches ConfirmDialog as null. The button
     * texts are passed on unchanged.
     */
    public static ConfirmDialog createConfirmDialog(Context context, String title, String message,
                                                    DialogHelper.DialogButtonListener confirmListener,
                                                    DialogHelper.DialogButtonListener cancelListener,
                                                    boolean cancelable, String confirmText, String cancelText) {
        return new ConfirmDialog(context, title, message, wrap(confirmListener), wrap(cancelListener),
                cancelable, confirmText, cancelText);
    }

    /**
     * Same dialog as createConfirmDialog, with the arguments passed through in the same order.
     */
    public static ConfirmDialog createConfirm(Context context, String title, String message,
                                              DialogHelper.DialogButtonListener confirmListener,
                                              DialogHelper.DialogButtonListener cancelListener,
                                              boolean cancelable, String confirmText, String cancelText) {
        return createConfirmDialog(context, title, message, confirmListener, cancelListener, cancelable,
                confirmText, cancelText);
    }

    public static ConfirmDialog createWithButtons(Context context, String title, String message,
                                                  DialogHelper.DialogButtonListener confirmListener,
                                                  DialogHelper.DialogButtonListener cancelListener,
                                                  boolean cancelable, String confirmText, String cancelText) {
        return createConfirmDialog(context, title, message, confirmListener, cancelListener, cancelable,
                confirmText, cancelText);
    }

    /**
     * The only confirm variant without text parameters. It forwards null for both labels.
     */
    public static ConfirmDialog create(Context context, String title, String message,
                                       DialogHelper.DialogButtonListener confirmListener,
                                       DialogHelper.DialogButtonListener cancelListener, boolean cancelable) {
        return createConfirmDialog(context, title, message, confirmListener, cancelListener, cancelable,
                null, null);
    }

    /**
     * Overload without texts. It forwards null labels to the eight-argument createAlertDialog
     * below.
     */
    public static MiddleAlertDialog createAlertDialog(Context context, String title, String message,
                                                      DialogHelper.DialogButtonListener confirmListener,
                                                      DialogHelper.DialogButtonListener cancelListener,
                                                      boolean cancelable) {
        return createAlertDialog(context, title, message, confirmListener, cancelListener, cancelable, null, null);
    }

    public static MiddleAlertDialog createAlertDialog(Context context, String title, String message,
                                                      DialogHelper.DialogButtonListener confirmListener,
                                                      DialogHelper.DialogButtonListener cancelListener,
                                                      boolean cancelable, String confirmText, String cancelText) {
        return new MiddleAlertDialog(context, title, message, wrap(confirmListener), wrap(cancelListener),
                cancelable, confirmText, cancelText);
    }

    /**
     * This method takes message before title, while the constructor takes title first. Callers
     * must pass them in this method's order. The close listener is wrapped the same way as the
     * action listener.
     */
    public static SingleButtonDialog createSingleButtonDialog(Context context, String message, String title,
                                                              DialogHelper.DialogButtonListener actionListener,
                                                              DialogHelper.DialogButtonListener closeListener,
                                                              boolean cancelable, String actionText) {
        return new SingleButtonDialog(context, title, message, wrap(actionListener), wrap(closeListener),
                cancelable, actionText);
    }

    /**
     * Declared to return plain Dialog, so callers cannot reach CustomProgressDialog's own methods
     * without a cast.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        return new CustomProgressDialog(context, message);
    }

    public static Dialog createLoading(Context context, String message) {
        return createLoadingDialog(context, message);
    }

    public static Dialog createProgressDialog(Context context, String message) {
        return createLoadingDialog(context, message);
    }

    /**
     * A null listener gives null instead of a wrapper, so the dialog gets no listener at all.
     * Otherwise the anonymous wrapper keeps a reference to the original and forwards each click to
     * it.
     */
    private static DialogFactory.ConfirmListener wrap(final DialogHelper.DialogButtonListener listener) {
        if (listener == null) {
            return null;
        }
        return new DialogFactory.ConfirmListener() {
            @Override
            public void onClick() {
                listener.onClick();
            }
        };
    }
}
