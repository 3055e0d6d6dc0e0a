package com.Vellavio.mobile.homework.library.pay;

import android.app.Activity;

/**
 * The payment stand-in for the primary homework pages; see PayManager: every order answers
 * unpaid.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static void pay(Activity activity, String orderJson, PermissionResultListener listener) {
        if (listener != null) {
            listener.onResult(PayManager.orderType(orderJson), PayManager.MESSAGE_NOT_PAID,
                    PayManager.CODE_NOT_PAID);
        }
    }
}
