package com.Vellavio.mobile.homework.library.pay;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Stand-in for the payment service of the web pages' orders (no payment SDK is part of this
 * build): every order answers unpaid, with the order's type, the message "支付暂不可用" and
 * CODE_NOT_PAID, so the page keeps the unpaid state and nothing is unlocked.
 */
public class PayManager {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NOT_PAID = -1;
    public static final String MESSAGE_NOT_PAID = "支付暂不可用";

    protected PayManager() {
    }

    /**
     * @param orderJson the order as the page sent it (JSON with "orderType" and "handler")
     */
    public static void pay(Activity activity, String orderJson, PayCallback callback) {
        if (callback != null) {
            callback.onPayResult(orderType(orderJson), MESSAGE_NOT_PAID, CODE_NOT_PAID);
        }
    }

    static int orderType(String orderJson) {
        try {
            JSONObject order = new JSONObject(orderJson);
            return order.optInt("orderType", order.optInt("order_type", 0));
        } catch (Exception e) {
            return 0;
        }
    }
}
