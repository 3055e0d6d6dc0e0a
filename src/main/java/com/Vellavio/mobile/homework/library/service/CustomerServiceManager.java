/*
 * submitEvaluation builds a form from the rating, posts it to ServiceUrls.getEvaluateUrl() on a
 * new background thread, and closes the activity at once without waiting for the answer. Nothing
 * reports back whether the upload succeeded.
 */
package com.Vellavio.mobile.homework.library.service;

import android.app.Activity;

import com.sybelio.network.HttpUtils;

import okhttp3.FormBody;

/**
 * Sends the user's rating of the customer service to the service server, then closes the
 * customer service screen.
 */
public final class CustomerServiceManager {
    private static final CustomerServiceManager sInstance = new CustomerServiceManager();

    private CustomerServiceManager() {
    }

    public static CustomerServiceManager getInstance() {
        return sInstance;
    }

    public void submitEvaluation(final Activity activity, final String serviceParams, final String appKey,
                                 final String appSecret, final String starLevel1, final int starLevel2,
                                 final int starLevel3, final int starLevel4, final int starLevel5,
                                 final int type, final boolean resolved) {
        // Null strings are sent as empty fields, so all ten fields are always present; the ints
        // and the boolean go as their decimal text or "true"/"false".
        final FormBody body = new FormBody.Builder()
                .add("params", serviceParams == null ? "" : serviceParams)
                .add("app_key", appKey == null ? "" : appKey)
                .add("app_secret", appSecret == null ? "" : appSecret)
                .add("star_level1", starLevel1 == null ? "" : starLevel1)
                .add("star_level2", String.valueOf(starLevel2))
                .add("star_level3", String.valueOf(starLevel3))
                .add("star_level4", String.valueOf(starLevel4))
                .add("star_level5", String.valueOf(starLevel5))
                .add("type", String.valueOf(type))
                .add("resolved", String.valueOf(resolved))
                .build();
        // Each call starts its own thread. The body is built beforehand, so the thread only reads
        // a finished FormBody.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUtils.httpReq(HttpUtils.HttpMethod.HTTP_METHOD_POST, ServiceUrls.getEvaluateUrl(), body, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // This runs right after start(), so the screen closes whether or not the post ever
        // completes.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
