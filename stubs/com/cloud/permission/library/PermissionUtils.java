/*
 * Stand-in for the permission library's helpers (the library is not served): checks and asks for
 * runtime permissions, reads whether notifications are allowed and opens the matching settings.
 */
package com.cloud.permission.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    private static String[] missing(Context context, String[] permissions) {
        List<String> out = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                out.add(permission);
            }
        }
        return out.toArray(new String[0]);
    }

    /** True when all are held; else asks for the missing ones (answer in onRequestPermissionsResult). */
    public static boolean checkAndApplyfPermissionActivity(Activity activity, String[] permissions, int requestCode) {
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing, requestCode);
        return false;
    }

    /** As checkAndApplyfPermissionActivity, with the answer going to the fragment. */
    public static boolean checkAndApplyfPermissionFragment(Fragment fragment, String[] permissions, int requestCode) {
        String[] missing = missing(fragment.requireContext(), permissions);
        if (missing.length == 0) {
            return true;
        }
        fragment.requestPermissions(missing, requestCode);
        return false;
    }

    public static boolean checkNotificationPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system page where this app's notifications are switched on or off. */
    public static void openNotificationManagerPanel(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = appDetails(context);
        }
        start(context, intent);
    }

    /** Opens the app's details page in the system settings, where its permissions are set. */
    public static void gotoPermissionManager(Context context) {
        start(context, appDetails(context));
    }

    private static Intent appDetails(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
