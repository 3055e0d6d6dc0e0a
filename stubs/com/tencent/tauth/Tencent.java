/*
 * Stand-in for the QQ connect SDK (sign-in/share host, not served):  the entry point. Sign-in and sharing
 * need the QQ app, which cannot be reached from here: those requests report through the
 * listener that they failed; whether QQ is installed is read from the package manager.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    static final int ERROR_UNAVAILABLE = -6;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private String accessToken;
    private String expiresIn;
    private String openId;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    static void fail(IUiListener listener, String what) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, what + " is not available", "QQ cannot be reached"));
        }
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "share to QQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "share to Qzone");
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        fail(listener, "QQ sign-in");
        return -1;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken(accessToken, expiresIn, openId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
