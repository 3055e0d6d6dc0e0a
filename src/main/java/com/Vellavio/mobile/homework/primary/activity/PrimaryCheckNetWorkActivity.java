/*
 * Shows the library network check list with this app's layout, header and a dark-font status bar,
 * on top of CheckNetWorkActivity. onCreate sets the layout before setupList and startCheck.
 * prepareChecks binds the inherited listView and the header's back button and title from that
 * layout.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.checknetwork.CheckNetWorkActivity;

public class PrimaryCheckNetWorkActivity extends CheckNetWorkActivity {

    protected StatusBarUtil statusBarUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_check_network_activity);
        initStatusBar();
        setupList();
        startCheck();

    }

    @Override
    public void prepareChecks() {
        // The list is looked up in primary_check_network_activity, so setContentView must have run
        // first.
        listView = (ListView) findViewById(R.id.primary_check_list);
        findViewById(R.id.primary_common_header_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv = (TextView) findViewById(R.id.primary_common_header_center_title);
        tv.setText("网络检测");
    }

    protected void initStatusBar() {
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil.statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    @Override
    protected void onDestroy() {
        // statusBarUtil is set in initStatusBar; the null check covers an activity destroyed
        // before that ran.
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }
        super.onDestroy();
    }


}
