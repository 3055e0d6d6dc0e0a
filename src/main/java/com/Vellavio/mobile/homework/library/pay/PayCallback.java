package com.Vellavio.mobile.homework.library.pay;

/**
 * Result of a payment started by a web page: the order type, a message and the result code
 * (PayManager.CODE_SUCCESS on payment).
 */
public interface PayCallback {
    void onPayResult(int type, String error, int result);
}
