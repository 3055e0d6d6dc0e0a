/*
 * Shows a screen asking the student to get a parent's agreement: the button logs a login event and
 * opens the parent app, while leaving through the header back button or the system back key first
 * posts event 1002 and then closes. Resume and pause are reported to the analytics agent.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.util.HomeworkPrimaryUtil;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.DeviceInfo;

/**
 * 获取家长同意提示界面
 */
public class GetParentAgreeActivity extends MyBaseActivity {
    /**
     * Side margin in dp, turned into pixels by multiplying by the screen density.
     */
    private static final int MARGIN_DP = 20;
    private CommonHeaderView headerView;
    private CustomTextView agreeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_get_parent_agree_activity);
        initViews();
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.primary_header_view);
        headerView.setTitleBackgroundColorLayout(R.color.base_background_transparent);
        headerView.setCenterText(getString(R.string.primary_get_agree));
        agreeButton = (CustomTextView) findViewById(R.id.primary_get_agree_btn);

        // The button spans the full width and is pinned to the bottom of its RelativeLayout
        // parent.
        RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relative.leftMargin = (int) (MARGIN_DP * DeviceInfo.getScreenDensity());
        relative.rightMargin = (int) (MARGIN_DP * DeviceInfo.getScreenDensity());
        // 根据屏幕高度调整按钮边距
        if (DeviceInfo.getScreenHeight() > 1000) {
            relative.bottomMargin = (int) (72 * DeviceInfo.getScreenDensity());
            relative.topMargin = (int) (10 * DeviceInfo.getScreenDensity());
        } else {
            relative.bottomMargin = (int) (10 * DeviceInfo.getScreenDensity());
            relative.topMargin = (int) (2 * DeviceInfo.getScreenDensity());
        }

        agreeButton.setLayoutParams(relative);

        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int flag) {
                // Only flag 0 is handled; other header flags are ignored.
                if (flag == 0) {
                    // Event 1002 is posted before finishing, as in onBackPressed, so listeners
                    // hear of either way out.
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1002));
                    GetParentAgreeActivity.this.finish();
                }
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentStatisticsManager.onEvent("login", "parent_login");
                // Opens the parent app rather than finishing, so this screen stays underneath.
                HomeworkPrimaryUtil.openParentApp(GetParentAgreeActivity.this, "", "check_jzt");
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Posts the same event as the header back button before the default back handling closes
        // the screen.
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1002));
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
