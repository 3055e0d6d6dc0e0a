/*
 * Shows the teacher reward web page inside AbstractBaseH5Activity. showImageSourceDialog returns
 * AppConfig.BASE_URL joined with a fixed page path, and openCamera returns the page title. The
 * resume and pause hooks pass each event on to c_2 and JPush.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.primary.AppConfig;
import com.umeng.a.c_2;

public class TeacherRewardActivity extends AbstractBaseH5Activity {
	private final static String TEACHER_REWARD_PATH = "studentMobile/center/teacherreward.vpage";
	@Override
	protected String showImageSourceDialog() {
		return AppConfig.BASE_URL + TEACHER_REWARD_PATH;
	}

	@Override
	protected String openCamera() {
		return "老师奖励";
	}

	/**
	 * Overrides without calling super, so any page-finished handling in the base class does not
	 * run for this page.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 忽略，不保存状态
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
}
