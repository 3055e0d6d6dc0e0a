/*
 * Static factory that builds the module's dialogs: each method forwards its arguments unchanged to
 * one dialog constructor and returns the result to the caller. The loading dialog is the
 * exception, since it comes from StudentDialog. The variants differ only in which extra texts or
 * flags they pass, so callers pick a method by the buttons and content they need. Every method
 * except createProgressDialog is static synchronized, so those methods lock on the class and two
 * threads never run them at once.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;

import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.sybelio.library.dialogs.CustomProgressDialog;
import com.sybelio.library.dialogs.DialogFactory;

public final class PrimaryDialogFactory {

    public static synchronized Dialog createLoadingDialog(Activity activity,
                                                          String message) {
        // Delegates entirely to StudentDialog; the returned Dialog is whatever that helper builds
        // for the given activity and message.
        return StudentDialog.getLoadingDialog(activity, message);
    }

    public static synchronized PrimaryNormalAlertDialog createNormalAlertDialog(
            Context context, String title, String message,
            DialogFactory.ConfirmListener confirmListener, DialogFactory.ConfirmListener cancelListener,
            boolean canceled) {
        return new PrimaryNormalAlertDialog(context, title, message,
                confirmListener, cancelListener, canceled);
    }

    public static synchronized PrimaryHabitAlertDialog createHabitAlertDialog(
            Context context, String title, SpannableString message,
            DialogFactory.ConfirmListener confirmListener, DialogFactory.ConfirmListener cancelListener,
            boolean canceled) {
        return new PrimaryHabitAlertDialog(context, title, message,
                confirmListener, cancelListener, canceled);
    }

    /**
     * Same as createHabitAlertDialog, but also forwards the four extra strings t1 to t4 to the
     * dialog constructor in the same order.
     */
    public static synchronized PrimaryHabitAlertDialog createHabitAlertDialogWithTexts(
            Context context, String title, SpannableString message,
            DialogFactory.ConfirmListener confirmListener, DialogFactory.ConfirmListener cancelListener,
            boolean canceled, String t1, String t2, String t3, String t4) {
        return new PrimaryHabitAlertDialog(context, title, message,
                confirmListener, cancelListener, canceled, t1, t2, t3, t4);
    }

    public static synchronized PrimaryNormalAlertDialog createNormalAlertDialogWithTexts(
            Context context, String title, String message,
            DialogFactory.ConfirmListener confirmListener, DialogFactory.ConfirmListener cancelListener,
            boolean canceled, String confirm, String cancel) {
        return new PrimaryNormalAlertDialog(context, title, message,
                confirmListener, cancelListener, canceled, confirm, cancel);
    }

    /**
     * Unlike its siblings this is not synchronized, so concurrent calls are not serialized; it
     * only wraps CustomProgressDialog's constructor.
     */
    public static CustomProgressDialog createProgressDialog(Context context,
                                                            String message) {
        return new CustomProgressDialog(context, message);
    }

    public static synchronized PrimaryCheckAlertDialog createCheckAlertDialog(
            Context context, String title, String message,
            DialogFactory.ConfirmListener confirmListener, DialogFactory.ConfirmListener cancelListener,
            DialogFactory.ConfirmListener checkListener, boolean canceled) {
        return new PrimaryCheckAlertDialog(context, title, message,
                confirmListener, cancelListener, checkListener, canceled);
    }

    public static synchronized PrimaryNormalAlertDialog createNormalAlertDialogWithFlag(
            Context context, String title, String message,
            DialogFactory.ConfirmListener confirmListener, DialogFactory.ConfirmListener cancelListener,
            boolean canceled, String confirm, String cancel) {
        // Takes the same arguments as createNormalAlertDialogWithTexts, but inserts a literal true
        // between canceled and the button texts, which selects a different
        // PrimaryNormalAlertDialog constructor.
        return new PrimaryNormalAlertDialog(context, title, message,
                confirmListener, cancelListener, canceled, true, confirm, cancel);
    }

}
