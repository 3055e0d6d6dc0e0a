package com.Vellavio.mobile.homework.library.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sybelio.utils.Utils;

/**
 * Opens the app that another app asked for when it started this one: the installed app by its
 * package name, or else its download address in the browser.
 */
public final class ThirdPartyLauncher {

    private ThirdPartyLauncher() {
    }

    public static void launch(Activity activity, String packageName, String downloadUrl) {
        if (activity == null) {
            return;
        }
        try {
            if (!Utils.isStringEmpty(packageName)) {
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launch != null) {
                    activity.startActivity(launch);
                    return;
                }
            }
            if (!Utils.isStringEmpty(downloadUrl)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
