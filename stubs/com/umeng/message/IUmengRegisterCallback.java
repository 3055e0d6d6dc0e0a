/*
 * Stand-in for the Umeng push registration callback (push host, not served).
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
