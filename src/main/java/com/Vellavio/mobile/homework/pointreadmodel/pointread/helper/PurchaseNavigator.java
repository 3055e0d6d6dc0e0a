/*
 * Opens a url in PrimaryCommonWebViewActivity by passing it as the "load_url" extra. One shared
 * instance serves the shelf presenter and the unit launcher.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;

/**
 * Opens a book's purchase page in the app's web screen.
 */
public class PurchaseNavigator {

    private static PurchaseNavigator sInstance;

    private PurchaseNavigator() {
    }

    public static synchronized PurchaseNavigator getInstance() {
        if (sInstance == null) {
            sInstance = new PurchaseNavigator();
        }
        return sInstance;
    }

    public void open(Context context, String url) {
        // A null context or an empty url does nothing, so callers can pass a url the server left
        // out.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, PrimaryCommonWebViewActivity.class);
        intent.putExtra("load_url", url);
        // A context that is not an Activity needs NEW_TASK for Android to start the screen.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
