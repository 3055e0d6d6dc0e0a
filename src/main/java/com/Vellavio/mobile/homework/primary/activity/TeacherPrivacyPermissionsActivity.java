/*
 * Shows a settings screen that explains the system permissions the app uses and lets the user
 * toggle clipboard use. initViews wires the header back action, five permission rows and six rule
 * rows to onClick. It also binds a switch to the "use_clipboard" flag in the
 * "shared_preferences_set" preferences. Each rule row opens PrimaryCommonWebViewActivity on a
 * rules page. Any other clicked view, which is one of the permission rows, opens the system
 * permission manager through PermissionUtils.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.view.SlideSwitch;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.cloud.permission.library.PermissionUtils;
import com.sybelio.utils.SharedPreferencesManager;

public class TeacherPrivacyPermissionsActivity extends MyBaseActivity implements View.OnClickListener {

    private CommonHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_permissions);
        initViews();
    }

    private void initViews() {
        headerView = findViewById(R.id.primary_common_header_view);
        headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        headerView.setCenterText("系统权限设置及说明");
        headerView.release();
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int which) {
                // Only header click 0 closes the screen; other values are ignored.
                if (which == 0){
                    finish();
                }
            }
        });

        findViewById(R.id.privacy_camera).setOnClickListener(this);
        findViewById(R.id.privacy_phone).setOnClickListener(this);
        findViewById(R.id.privacy_microphone).setOnClickListener(this);
        findViewById(R.id.privacy_storage).setOnClickListener(this);
        findViewById(R.id.privacy_location).setOnClickListener(this);
        findViewById(R.id.rule1).setOnClickListener(this);
        findViewById(R.id.rule2).setOnClickListener(this);
        findViewById(R.id.rule3).setOnClickListener(this);
        findViewById(R.id.rule4).setOnClickListener(this);
        findViewById(R.id.rule5).setOnClickListener(this);
        findViewById(R.id.rule7).setOnClickListener(this);

        // Defaults to true when the user has never changed the setting.
        boolean clipBoard = SharedPreferencesManager.getBoolean("shared_preferences_set", "use_clipboard", true);
        SlideSwitch useClipBoard = findViewById(R.id.useClipBoard);
        // Each toggle writes the new state at once; the switch's initial position comes from the
        // value read above.
        useClipBoard.setOnCheckedChangeListener(new SlideSwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View slideSwitch, boolean isChecked) {
                SharedPreferencesManager.putBoolean("shared_preferences_set", "use_clipboard", isChecked);
            }
        });
        useClipBoard.setChecked(clipBoard);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // rule1 to rule5 share one relative rules path and differ only in the type query; rule7
        // uses an absolute URL. Each passes load_title 0.
        if (id == R.id.rule1) {
            Intent intent = new Intent(this, PrimaryCommonWebViewActivity.class);
            intent.putExtra("load_url", "/view/mobile/common/activity/rules/index" +
                    "?type=camera");
            intent.putExtra("load_title", 0);
            startActivity(intent);
        } else if (id == R.id.rule2) {
            Intent intent = new Intent(this, PrimaryCommonWebViewActivity.class);
            intent.putExtra("load_url", "/view/mobile/common/activity/rules/index" +
                    "?type=phone");
            intent.putExtra("load_title", 0);
            startActivity(intent);
        } else if (id == R.id.rule3) {
            Intent intent = new Intent(this, PrimaryCommonWebViewActivity.class);
            intent.putExtra("load_url", "/view/mobile/common/activity/rules/index" +
                    "?type=microphone");
            intent.putExtra("load_title", 0);
            startActivity(intent);
        } else if (id == R.id.rule4) {
            Intent intent = new Intent(this, PrimaryCommonWebViewActivity.class);
            intent.putExtra("load_url", "/view/mobile/common/activity/rules/index" +
                    "?type=fileAccess");
            intent.putExtra("load_title", 0);
            startActivity(intent);
        } else if (id == R.id.rule5) {
            Intent intent = new Intent(this, PrimaryCommonWebViewActivity.class);
            intent.putExtra("load_url", "/view/mobile/common/activity/rules/index" +
                    "?type=site");
            intent.putExtra("load_title", 0);
            startActivity(intent);
        } else if (id == R.id.rule7) {
            Intent intent = new Intent(this, PrimaryCommonWebViewActivity.class);
            intent.putExtra("load_url", "https://www.homework.example/view/mobile/parent/" +
                    "information/promotview?id=635b85d4601da70c56d32dfb");
            intent.putExtra("load_title", 0);
            startActivity(intent);

        }else{
            // Reached by the five privacy rows, the only other views given this listener.
            PermissionUtils.gotoPermissionManager(this);
        }


    }
}
