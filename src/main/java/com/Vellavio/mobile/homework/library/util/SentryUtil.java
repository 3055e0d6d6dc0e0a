/*
 * Sets up Sentry error reporting with a DSN chosen by environment and attaches user details to
 * reports. initSentry stores the chosen DSN in a static field and then initializes the Android
 * SDK. setUser builds a Sentry User from a name and id and sets it on the global Sentry scope.
 */
package com.Vellavio.mobile.homework.library.util;

import android.content.Context;

import com.sybelio.utils.Utils;

import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.core.Sentry;
import io.sentry.core.protocol.User;

public class SentryUtil {
    private static String SentryUpLoadUrl = "https://SENTRY_DEV_KEY_PLACEHOLDER@mobile-sentry.example/39";

    /**
     * An env other than test, staging or prod leaves the field unchanged. That is the initial
     * value unless an earlier call replaced it.
     */
    public static void initSentry(Context mContext, String env) {
        if (Utils.isStringEquals(env, "test")) {
            SentryUpLoadUrl = "https://SENTRY_DEV_KEY_PLACEHOLDER@mobile-sentry.example/39";
        } else if (Utils.isStringEquals(env, "staging")) {
            SentryUpLoadUrl = "https://SENTRY_DEV_KEY_PLACEHOLDER@mobile-sentry.example/39";
        } else if (Utils.isStringEquals(env, "prod")) {
            SentryUpLoadUrl = "https://SENTRY_PROD_KEY_PLACEHOLDER@mobile-sentry.example/38";
        }
        // The configuration callback reads the static field when the SDK calls it, so the DSN
        // picked above is the one used.
        SentryAndroid.init(mContext, new Sentry.OptionsConfiguration<SentryAndroidOptions>() {
            @Override
            public void configure(SentryAndroidOptions options) {
                options.setDsn(SentryUpLoadUrl);
            }
        });
    }

    public static void setUser(String userName, String userId) {
        User user = new User();
        user.setId(userId);
        user.setUsername(userName);
        Sentry.setUser(user);
    }
}
