package com.Vellavio.mobile.homework.library.pay;

/**
 * Result of a payment started by a web page; see PayCallback.
 */
public interface PermissionResultListener {
    void onResult(int type, String message, int result);
}
