/*
 * Stand-in for the QQ connect SDK (sign-in/share host, not served):  reads the signed-in user's QQ profile;
 * QQ's server cannot be reached from here, so the request reports that it failed.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-6, "QQ user info is not available", "QQ cannot be reached"));
    }
}
