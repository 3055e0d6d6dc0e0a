package com.Vellavio.mobile.homework.library.pay;

/**
 * Result of a payment started by a web page; see PayCallback.
 */
public interface PayListener {
    void onPayResult(int type, String message, int result);
}
