package com.Vellavio.mobile.homework.primary.jni;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONObject;

/**
 * Collects the app information of the weekly usage report ("app_info"): the app's package and
 * version, and the device's system version and model, as JSON. The native helper library of the
 * original build is not part of this build; this class does the collecting itself.
 */
public final class JniInterface {

    private JniInterface() {
    }

    public static String work(Context context) {
        JSONObject info = new JSONObject();
        try {
            if (context != null) {
                info.put("package", context.getPackageName());
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put("version_name", packageInfo.versionName);
                info.put("version_code", packageInfo.versionCode);
            }
            info.put("sdk", Build.VERSION.SDK_INT);
            info.put("model", Build.MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info.toString();
    }
}
