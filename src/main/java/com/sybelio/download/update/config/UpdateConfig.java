package com.sybelio.download.update.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.sybelio.download.update.manager.UpdateDialogBuilderInterface;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * Settings of the update download: the screen its notifications open (the main screen registers
 * itself through UpdateTracker.track), the app name shown in them, and whether an update may be
 * downloaded on its own over Wi-Fi (the settings switch "auto_dwon_wifi", on unless turned off),
 * and the app's own update dialogs (the plain ones of this library unless set).
 */
public final class UpdateConfig {

    private static volatile Class<?> sUpdateActivity;
    private static UpdateDialogBuilderInterface sDialogBuilder;

    private static final UpdateDialogBuilderInterface DEFAULT_DIALOGS = new UpdateDialogBuilderInterface() {
        @Override
        public AlertDialog.Builder buildUpdateDialog(Activity context) {
            return new AlertDialog.Builder(context);
        }

        @Override
        public UpdateProgressDialog buildProgressDialog(Activity context) {
            return new UpdateProgressDialog(context);
        }

        @Override
        public UpdateErrorDialog buildUpdateErrorDialog(Activity context) {
            return new UpdateErrorDialog(context);
        }
    };

    private UpdateConfig() {
    }

    public static void setUpdateActivity(Class<?> activity) {
        sUpdateActivity = activity;
    }

    public static Class<?> getUpdateActivity() {
        return sUpdateActivity;
    }

    public static String getAppName() {
        Context context = ContextProvider.getApplicationContext();
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static boolean isAutoDownloadEnabled() {
        return SharedPreferencesManager.getBoolean("shared_preferences_set", "auto_dwon_wifi", true);
    }

    public static void setDialogBuilder(UpdateDialogBuilderInterface builder) {
        sDialogBuilder = builder;
    }

    public static UpdateDialogBuilderInterface getDialogBuilder() {
        UpdateDialogBuilderInterface builder = sDialogBuilder;
        return builder == null ? DEFAULT_DIALOGS : builder;
    }
}
