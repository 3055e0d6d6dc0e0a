package com.Vellavio.mobile.homework.library.pay;

import android.app.Activity;

/**
 * The payment stand-in for the middle pages; see PayManager: every order answers unpaid.
 */
public final class PayHelper {

    private PayHelper() {
    }

    public static void pay(Activity activity, String orderJson, PayListener listener) {
        if (listener != null) {
            listener.onPayResult(PayManager.orderType(orderJson), PayManager.MESSAGE_NOT_PAID,
                    PayManager.CODE_NOT_PAID);
        }
    }
}
