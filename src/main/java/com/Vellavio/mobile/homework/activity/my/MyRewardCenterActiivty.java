/*
 * Shows the reward center as a web page. The page address is built from the configured base URL,
 * loaded into the inherited WebView, and a status view switches between loading, success and error
 * as the page listener reports back. A tap on the error view reloads the same address.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.AppConfig;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.util.UrlUtil;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.webkit.CommonWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 奖品中心页面
 */
public class MyRewardCenterActiivty extends BaseWebViewActivity implements CommonWebView.PageLoadListener2 {

	public static final String LOAD_URL_KEY = "load_url";
	private static final String REWARD_PAGE_PATH = "/studentMobile/center/reward.vpage";

	CustomErrorInfoView errorView;
	/**
	 * Address built once in initViews and reused by every retry tap. It stays empty until
	 * initViews runs.
	 */
	String webUrl = "";

	/**
	 * Overridden with an empty body and no super call, so this activity adds nothing to the saved
	 * state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.class_rule_fragment);

		// initViews must run first because it assigns errorView, which the next line uses.
		initViews();
		// 刚开始请求数据的时候，显示正在加载进度条
		errorView.setState(CustomErrorInfoView.ErrorState.LOADING);

	}

	private void initViews() {
		CommonHeaderView mcommonHeaderView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
		mcommonHeaderView.setButtonVisibility(0, 8);
		mcommonHeaderView.setTitle("奖品中心");
		mcommonHeaderView.updateTitle();
		mcommonHeaderView.setOnButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyRewardCenterActiivty.this.finish();
			}
		});

		webView = (CommonWebView) findViewById(R.id.webView);
		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);

		// 奖品兑换的URL
		String tempUrl = AppConfig.BASE_URL + MyRewardCenterActiivty.REWARD_PAGE_PATH;
		// The base URL plus the fixed reward path goes through UrlUtil.buildUrl, and the result is
		// kept in webUrl so retries load the same address.
		webUrl = UrlUtil.buildUrl(tempUrl);

		webView.loadUrl(webUrl);
		webView.setVisibility(View.VISIBLE);
		// 有处理页面加载错误的方法
		webView.setPageLoadListener2(this);
	}

	@Override
	public void onLoadSuccess() {
		// Wrapped in runOnUiThread because the status view is changed here and this class does not
		// control which thread the callback arrives on.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showErrorView(true, null);
			}
		});
	}

	@Override
	public void onLoadError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showErrorView(false, "亲，出错了，请重新加载");
			}
		});
	}

	/**
	 * Success moves the status view to SUCCESS and drops its click listener, so taps do nothing.
	 * Failure shows the message and arms a tap that goes back to LOADING and reloads webUrl.
	 */
	private void showErrorView(boolean isLoadSuccess, String errMessage) {
		if (isLoadSuccess) {
			errorView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			errorView.setStateWithMessage(CustomErrorInfoView.ErrorState.ERROR, errMessage);
			errorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
					webView.loadUrl(webUrl);
				}
			});
		}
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

	/**
	 * Required by the listener interface. Page-finished events need no handling on this screen.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
	}
}
