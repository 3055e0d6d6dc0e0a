/*
 * Adapts the library network tool screen. The tool icon is cleared after the base views are set
 * up, a speed-test URL opens in PrimaryCommonWebViewActivity through its load_url extra, and the
 * network check opens PrimaryCheckNetWorkActivity.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.Intent;

import com.sybelio.library.checknetwork.CheckNetWorkToolActivity;

public class PrimaryCheckNetWorkToolActivity extends CheckNetWorkToolActivity {

    @Override
    protected void initViews() {
        super.initViews();
        toolIcon.setImageResource(0);
    }

    @Override
    public void openSpeedTest(String url) {
        Intent intent = new Intent(this, PrimaryCommonWebViewActivity.class);
        intent.putExtra("load_url", url);
        startActivity(intent);
    }

    @Override
    public void startNetworkCheck() {
        Intent intent = new Intent(this, PrimaryCheckNetWorkActivity.class);
        startActivity(intent);
    }
}
