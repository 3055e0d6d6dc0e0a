/*
 * Shows the star reward ranking page in a CommonWebView under a header titled 星星奖励, with a
 * transparent error view over it. initViews sets the layout, logs the tab event and calls
 * showImageSourceDialog. That method wires the header and loads the fixed RANK_PATH on
 * AppConfig.BASE_URL after ThirdPartyLauncher.buildUrl. openPageUrl and loadPageUrl post to the UI
 * thread and switch between the visible web view and an error view that retries on tap.
 */
package com.Vellavio.mobile.homework.primary.activity.clazz;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.web.WebPageHelper;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.umeng.analytics.MobclickAgent;

public class ClassStarRankActiivty extends BaseWebViewActivity implements View.OnClickListener {
	private String currentUrl = "";
	private CustomErrorInfoView errorView;
	public static final int RANK_MODE = 1;
	public static final String LOAD_URL = "load_url";
	private static final String SHOW_TYPE = "show_type";
	/**
	 * Fixed path; unlike the rule screen, no intent extra changes it.
	 */
	private static final String RANK_PATH = "/studentMobile/center/starrankdetail.vpage";

	private void showImageSourceDialog() {
		CommonHeaderView classRuleHeader = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
		classRuleHeader.setButtonVisibility(0, View.GONE);
		classRuleHeader.setTitle("星星奖励");
		classRuleHeader.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
		    @Override
            public void onHeaderClick(int position) {
				// Only position 0 closes the screen; other header positions do nothing.
				if (position == 0) {
					finish();
				}
			}
		});
		webView = (CommonWebView) findViewById(R.id.webView);
		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
		currentUrl = AppConfig.BASE_URL + RANK_PATH;
		currentUrl = ThirdPartyLauncher.buildUrl(currentUrl);
		webView.loadUrl(currentUrl);
		webView.setVisibility(View.VISIBLE);

		// Called after loading has started, with the built URL.
		WebPageHelper.prepare(this, currentUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_header_left_button:
			break;
		}
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.reward_layout);
		EventLogger.log("main", "tab_class");
		showImageSourceDialog();
		// Depends on showImageSourceDialog having assigned errorView. The transparent background
		// lets the web view show through until a failure sets the error drawable.
		errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
		errorView.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
    public void openPageUrl(String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showState(true, "");
			}
		});
	}

	@Override
	public void loadPageUrl(String description) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showState(false, getString(R.string.error_webview_data));
			}
		});
	}

	/**
	 * Failure hides the web view, sets the error drawable and the message, and adds a tap handler
	 * that shows LOADING and reloads currentUrl. Success makes the web view visible again and
	 * marks the error view SUCCESS.
	 */
	private void showState(boolean isSuccess, String msg) {
		if (isSuccess) {
			webView.setVisibility(View.VISIBLE);
			errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			webView.setVisibility(View.GONE);
			errorView.setBackgroundResource(R.drawable.study_main_item_record_bg);
			errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, msg);
			errorView.setErrorClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
					webView.loadUrl(currentUrl);
				}
			});
		}
	}

	/**
	 * Page titles are ignored, so the header keeps 星星奖励.
	 */
	@Override
    public void onPageFinished(WebView view, String title) {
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

}
