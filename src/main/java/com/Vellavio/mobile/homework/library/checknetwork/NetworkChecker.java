package com.Vellavio.mobile.homework.library.checknetwork;

import android.app.Activity;
import android.content.Intent;

import com.Vellavio.mobile.homework.middle.activity.MiddleCheckNetWorkToolActivity;

/**
 * Opens the network check tool for a web page that cannot load.
 */
public class NetworkChecker {
    private final Activity activity;

    public NetworkChecker(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, MiddleCheckNetWorkToolActivity.class));
        }
    }
}
