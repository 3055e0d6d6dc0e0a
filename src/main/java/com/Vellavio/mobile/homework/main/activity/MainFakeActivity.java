/*
 * Keeps the authentication activity's behaviour but shows it in an alert-dialog layout with a
 * single dismiss button. initView, an override of the base hook, binds the inherited title,
 * message and button fields and hides the right button. setupLeftButton runs after onCreate and
 * again on each new intent, so a reused instance still shows the same label and close action.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.activity.DefaultAuthenticationActivity;

public class MainFakeActivity extends DefaultAuthenticationActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLeftButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setupLeftButton();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.main_normal_alert_dialog);
        mTvTitle = (TextView) findViewById(R.id.main_alert_title_text);
        mTvMessage = (TextView) findViewById(R.id.main_custom_alert_dialog_msg_text);
        mLeftBtn = (Button) findViewById(R.id.main_custom_alert_dialog_negative_button);
        mRightBtn = (Button) findViewById(R.id.main_custom_alert_dialog_positive_button);
        // Only the left (negative) button stays visible.
        mRightBtn.setVisibility(View.GONE);
    }

    /**
     * Gives the left button its fixed label and makes it close the activity. A click while the
     * activity is already finishing does nothing.
     */
    public void setupLeftButton() {
        mLeftBtn.setText("我知道了");
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinishing()) {
                    return;
                }
                finish();
            }
        });
    }
}
