/*
 * Menu of login-help choices: code login by phone, password recovery, the help page, or quit. Each
 * choice finishes this screen after starting its target, so Back from the target skips it. The two
 * phone options open FindBackPwdActivity with different type extras.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.umeng.analytics.MobclickAgent;

public class LoginTipActivity extends MyBaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_tip_activity);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_with_phone).setOnClickListener(this);
        findViewById(R.id.btn_forget_pwd).setOnClickListener(this);
        findViewById(R.id.btn_help).setOnClickListener(this);
        findViewById(R.id.btn_quit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no button consumes closes the screen, like tapping outside a dialog.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_with_phone:
            // TYPE_LOGIN makes FindBackPwdActivity show the login tip and hide its help row.
            Intent intent = new Intent(LoginTipActivity.this, FindBackPwdActivity.class);
            intent.putExtra(FindBackPwdActivity.KEY_TYPE, FindBackPwdActivity.TYPE_LOGIN);
            startActivity(intent);
            finish();
            break;
        case R.id.btn_forget_pwd:
            // Reuses the intent variable declared in the first case, which stays in scope for the
            // whole switch.
            intent = new Intent(LoginTipActivity.this, FindBackPwdActivity.class);
            intent.putExtra(FindBackPwdActivity.KEY_TYPE, FindBackPwdActivity.TYPE_FORGET_PWD);
            startActivity(intent);
            finish();
            break;
        case R.id.btn_help:
            intent = new Intent(LoginTipActivity.this, MyHelpActiivty.class);
            intent.putExtra("key_title", "帮助中心");
            // Same help page and extras that FindBackPwdActivity opens from its help row.
            intent.putExtra("load_url", "/resources/apps/hwh5/faq/forgetCredentials.html");
            startActivity(intent);
            finish();
            break;
        case R.id.btn_quit:
            finish();
            break;
        default:
            break;
        }
    }
}
