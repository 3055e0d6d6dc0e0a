/*
 * Makes the game's dialogs and keeps two pieces of static state shared by all callers. The first
 * maps each activity to its latest loading dialog, so dismissLoading can later close it. The
 * second is a first-in, first-out queue: AdDialog.show adds to it, and showPendingDialog drains it
 * one dialog at a time. Each dismissal triggers the next dialog. Each collection is guarded by its
 * own lock, while the dialogs are built and shown outside those locks.
 */
package com.sybelio.arithmetic.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.sybelio.library.dialog.DialogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Dialogs of the arithmetic game: alerts, confirmations, loading, and the queue of dialogs that
 * wait until the home screen shows them (promotions).
 */
public class DialogFactory {

    /**
     * Keys are weak, so an activity that is gone can be collected along with its entry. The dialog
     * is also held weakly. Each activity keeps one entry, so a second loading dialog replaces the
     * first in the map.
     */
    private static final Map<Activity, WeakReference<Dialog>> sLoading = new WeakHashMap<>();
    /**
     * Order of adding is order of showing; entries wait here until showPendingDialog is called
     * with a live activity.
     */
    private static final List<PendingDialog> sPending = new ArrayList<>();

    /**
     * A dialog that waits in the queue until showPendingDialog.
     */
    public interface PendingDialog {
        /**
         * Returning null skips the entry, and the next queued dialog is tried at once.
         */
        Dialog create(Activity activity);
    }

    public static ArithDialog createAlertDialog(Context context, String title, String content,
                                           DialogHelper.DialogButtonListener confirmListener,
                                           DialogHelper.DialogButtonListener cancelListener,
                                           boolean cancelable, String confirmText, String cancelText) {
        ArithDialog dialog = new ArithDialog(context, title, content, confirmListener, cancelListener, confirmText, cancelText);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static Dialog createAlertDialog(Context context, String title, String content,
                                           DialogHelper.DialogButtonListener confirmListener,
                                           DialogHelper.DialogButtonListener cancelListener) {
        // Not cancelable, and empty button texts, so ArithDialog uses its default labels.
        return createAlertDialog(context, title, content, confirmListener, cancelListener, false, "", "");
    }

    public static ArithDialog createDialog(Context context, String title, String content,
                                           DialogHelper.DialogButtonListener confirmListener,
                                           DialogHelper.DialogButtonListener cancelListener,
                                           boolean cancelable, String confirmText, String cancelText) {
        ArithDialog dialog = new ArithDialog(context, title, content, confirmListener, cancelListener, confirmText, cancelText);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static Dialog createConfirmDialog(Context context, String title, String content,
                                             DialogHelper.DialogButtonListener confirmListener,
                                             DialogHelper.DialogButtonListener cancelListener) {
        return createDialog(context, title, content, confirmListener, cancelListener, false, "", "");
    }

    public static ArithDialog createConfirmDialog(Context context, String title, String content,
                                                  DialogHelper.DialogButtonListener confirmListener,
                                                  DialogHelper.DialogButtonListener cancelListener,
                                                  boolean cancelable, String confirmText, String cancelText) {
        return createDialog(context, title, content, confirmListener, cancelListener, cancelable, confirmText, cancelText);
    }

    /**
     * A loading dialog with the message; dismissLoading closes the one of that activity.
     */
    public static Dialog createLoadingDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        synchronized (sLoading) {
            sLoading.put(activity, new WeakReference<Dialog>(dialog));
        }
        return dialog;
    }

    public static void dismissLoading(Activity activity) {
        WeakReference<Dialog> ref;
        synchronized (sLoading) {
            // Removing the entry makes a second call for the same activity do nothing.
            ref = sLoading.remove(activity);
        }
        Dialog dialog = ref == null ? null : ref.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Tells the player the energy is used up.
     */
    public static void showNoPowerDialog(final Activity activity) {
        // The one-element array lets the listener reach the dialog that the same statement
        // creates.
        final Dialog[] holder = new Dialog[1];
        holder[0] = createAlertDialog(activity, "体力不足", "体力不足，完成任务或明天再来吧", new DialogHelper.DialogButtonListener() {
            @Override
            public void onClick() {
                // ArithDialog does not dismiss itself when a confirm listener is given, so the
                // listener does it.
                holder[0].dismiss();
            }
        }, null, true, "知道了", "");
        holder[0].show();
    }

    public static void addPendingDialog(PendingDialog dialog) {
        synchronized (sPending) {
            sPending.add(dialog);
        }
    }

    /**
     * Shows the queued dialogs one after the other.
     */
    public static void showPendingDialog(final Activity activity) {
        // When the activity is missing or finishing the queue is left untouched, so a later call
        // can still show it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PendingDialog next;
        synchronized (sPending) {
            if (sPending.isEmpty()) {
                return;
            }
            // The entry is removed under the lock, but create runs outside it, so a slow create
            // does not block addPendingDialog.
            next = sPending.remove(0);
        }
        Dialog dialog = next.create(activity);
        if (dialog == null) {
            // A null dialog never gets a dismiss listener, so the next entry is tried directly;
            // this recursion ends once the queue is empty.
            showPendingDialog(activity);
            return;
        }
        // Chains the queue: a dismiss, including one caused by cancel, shows the next entry. This
        // replaces any dismiss listener that create set.
        dialog.setOnDismissListener(d -> showPendingDialog(activity));
        dialog.show();
    }
}
