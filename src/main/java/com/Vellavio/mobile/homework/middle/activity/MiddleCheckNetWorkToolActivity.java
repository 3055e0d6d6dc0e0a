/*
 * Network tool screen built on the library tool activity. It swaps the back button icon and sends
 * both tool actions to this module's web view and network-check screens.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;

import com.Vellavio.mobile.homework.library.checknetwork.CheckNetWorkToolActivity;
import com.Vellavio.mobile.homework.middle.R;

public class MiddleCheckNetWorkToolActivity extends CheckNetWorkToolActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // leftButton is inherited and used only after super.onCreate.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.middle_class_back_selector, 0, 0, 0);
    }

    @Override
    public void startSpeedTest(String urlString) {
        // The speed test URL is handed to the web view screen in the load_url extra.
        Intent intent = new Intent(this, MiddleCommonWebViewActivity.class);
        intent.putExtra("load_url", urlString);
        startActivity(intent);
    }

    @Override
    public void startNetworkCheck() {
        // Opens this module's network-check screen.
        startActivity(new Intent(this, MiddleCheckNetWorkActivity.class));
    }

}
