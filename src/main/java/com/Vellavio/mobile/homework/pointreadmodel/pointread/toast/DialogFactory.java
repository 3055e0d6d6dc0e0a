/*
 * Builds PurchaseDialog instances for the point-read screens from a message, two button listeners
 * and a cancelable flag. The short form passes empty strings for the title and both button texts.
 * createConfirmDialog produces exactly what the full createDialog does.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.toast;

import android.content.Context;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.PurchaseDialog;
import com.sybelio.library.dialog.DialogHelper;

/**
 * Builds the point-read screens' two-button dialogs (left: cancel side, right: confirm side).
 */
public class DialogFactory {

    private DialogFactory() {
    }

    public static PurchaseDialog createDialog(Context context, String message,
                                              DialogHelper.DialogButtonListener leftListener,
                                              DialogHelper.DialogButtonListener rightListener, boolean cancelable) {
        // Title and button labels are empty strings here, so only the message, the listeners and
        // cancelable set this dialog apart.
        return new PurchaseDialog(context, "", message, leftListener, rightListener, cancelable, "", "");
    }

    public static PurchaseDialog createDialog(Context context, String title, String message,
                                              DialogHelper.DialogButtonListener leftListener,
                                              DialogHelper.DialogButtonListener rightListener, boolean cancelable,
                                              String leftText, String rightText) {
        // Arguments are passed in order: leftListener pairs with leftText, and rightListener with
        // rightText.
        return new PurchaseDialog(context, title, message, leftListener, rightListener, cancelable, leftText, rightText);
    }

    public static PurchaseDialog createConfirmDialog(Context context, String title, String message,
                                                     DialogHelper.DialogButtonListener leftListener,
                                                     DialogHelper.DialogButtonListener rightListener, boolean cancelable,
                                                     String leftText, String rightText) {
        // Delegates unchanged, so confirm dialogs differ from the others only in the method name.
        return createDialog(context, title, message, leftListener, rightListener, cancelable, leftText, rightText);
    }
}
