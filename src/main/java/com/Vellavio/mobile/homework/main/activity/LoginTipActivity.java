/*
 * Login tip screen with four buttons: phone login and forgotten password both open
 * InputPhoneActivity, help opens HelpCenterActivity on the login help path, and quit only closes.
 * Every choice also finishes this screen.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 登陆提示
 */
public class LoginTipActivity extends MyBaseActivity implements View.OnClickListener {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_login_tip_activity);
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(R.id.main_btn_with_phone).setOnClickListener(this);
        findViewById(R.id.main_btn_forget_pwd).setOnClickListener(this);
        findViewById(R.id.main_btn_help).setOnClickListener(this);
        findViewById(R.id.main_btn_quit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking is paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_btn_forget_pwd) {
            startActivity(new Intent(this, InputPhoneActivity.class));
            finish();
        } else if (id == R.id.main_btn_with_phone) {
            startActivity(new Intent(this, InputPhoneActivity.class));
            finish();
        } else if (id == R.id.main_btn_help) {
            Intent intent = new Intent(this, HelpCenterActivity.class);
            intent.putExtra("load_url", StaticResourceDataManager.PATH_LOGIN_HELP);
            startActivity(intent);
            finish();
        } else if (id == R.id.main_btn_quit) {
            finish();
        }
    }
}
