/*
 * Shows a login help menu. Each of its four buttons either opens the next screen and closes this
 * one, or just closes it, and any touch that no button handles also closes it. The phone-login and
 * forgot-password choices both open InputPhoneActivity and are told apart by the "type" extra.
 */
package com.Vellavio.mobile.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.library.config.UrlConfig;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.umeng.a.c_2;

/**
 * 登录提示
 * 
 */

public class LoginTipActivity extends MyBaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_login_tip_activity);

		initViews();

        EventLogger.logEvent("login", "page_help_center");
	}	
	
	private void initViews() {
		findViewById(R.id.btn_with_phone).setOnClickListener(this);
		findViewById(R.id.btn_forget_pwd).setOnClickListener(this);
		findViewById(R.id.btn_help).setOnClickListener(this);		
		findViewById(R.id.btn_quit).setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {	
	}
	
	@Override
	protected void onResume() {
		super.onResume();


        c_2.b(this);
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
		
		super.onPause();
        c_2.a(this);
		JPushInterface.onPause(this);
	}


	/**
	 * Every touch that reaches the activity, such as one outside the buttons, closes the menu;
	 * returning true marks the event as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Forgot-password and phone login share InputPhoneActivity. The "type" extra selects the
		// flow, and "from_type" marks that it came from this help menu.
		if (id == R.id.btn_forget_pwd) {
			EventLogger.logEvent("login","login_page_click_help","phone");

			Intent intent = new Intent(this, InputPhoneActivity.class);
			intent.putExtra("type", "forget_pwd");
			intent.putExtra("from_type", "from_help");
			startActivity(intent);
			finish();
		} else if(id == R.id.btn_with_phone) {
			Intent intent = new Intent(this, InputPhoneActivity.class);
			intent.putExtra("type", "login");
			startActivity(intent);
			finish();
			
		} else if (id == R.id.btn_help) {
			EventLogger.logEvent("login","login_page_click_help","help");
			

			// HelpCenterActivity receives the help center address under "load_url", the same key
			// MainCommonWebViewActivity reads its page from.
			Intent intent = new Intent(this, HelpCenterActivity.class);
			intent.putExtra("load_url", UrlConfig.HELP_CENTER_URL);
			startActivity(intent);
			finish();
		}else if(id == R.id.btn_quit){
			finish();
		}
	}

}
