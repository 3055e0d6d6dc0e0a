/*
 * Stand-in for the QQ connect SDK (sign-in/share host, not served):  told how a QQ request ended.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
