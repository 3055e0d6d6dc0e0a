/*
 * Opens the current-month homework history page through AbstractBaseH5Activity, supplying a URL
 * made from the configured base URL plus HISTORY_PATH and a fixed title.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.os.Bundle;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.AppConfig;

public class MyHomeworkDetailActivity extends AbstractBaseH5Activity {

	private static final String HISTORY_PATH = "/studentMobile/homework/app/currentmonth/history.vpage";

	@Override
	protected String getPageUrl() {
		return AppConfig.baseUrl + HISTORY_PATH;
	}

	@Override
	protected String getPageTitle() {
		return "作业详情";
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}

	@Override
	public void onPageFinished(WebView view, String pageTitle) {

	}

}
