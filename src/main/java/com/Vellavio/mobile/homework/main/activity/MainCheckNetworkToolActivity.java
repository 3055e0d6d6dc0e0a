/*
 * Network check screen that opens speed-test URLs in the app web view and starts the primary
 * module's check activity by class name.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.sybelio.library.checknetwork.CheckNetWorkToolActivity;

/**
 * 默认的网络检测页面
 */
public class MainCheckNetworkToolActivity extends CheckNetWorkToolActivity {

    @Override
    public void onCheckedChanged(View v, boolean isChecked) {
        super.onCheckedChanged(v, isChecked);
    }

    @Override
    public void openSpeedTest(String url) {
        Intent intent = new Intent(this, MainCommonWebViewActivity.class);
        intent.putExtra("load_url", url);
        startActivity(intent);
    }

    @Override
    public void startNetworkCheck() {
        Intent intent = new Intent();
        // Resolved by a string, so this module needs no compile-time dependency. startActivity
        // throws ActivityNotFoundException if no such activity is declared.
        ComponentName comp = new ComponentName(this, "com.Vellavio.mobile.homework.primary.activity.PrimaryCheckNetWorkActivity");
        intent.setComponent(comp);
        startActivity(intent);
    }
}
