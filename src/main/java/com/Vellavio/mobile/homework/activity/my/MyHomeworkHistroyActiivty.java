/*
 * Shows the study record list in a web view. The list URL is built from the base URL and the
 * common parameters, loaded at start, and loaded again whenever event 1018 arrives from
 * EventManager. Load callbacks move an error view between loading, success and an error state that
 * reloads when tapped. The registration made in initView is removed in onDestroy.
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
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView.ErrorState;
import com.Vellavio.mobile.homework.webkit.CommonWebView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.utils.DisplayUtil;

public class MyHomeworkHistroyActiivty extends BaseWebViewActivity implements
		View.OnClickListener, EventManager.EventListener, CommonWebView.PageLoadListener2 {

	public static final String EXTRA_LOAD_URL = "load_url";

	private static final String HISTORY_LIST_PATH = "/studentMobile/homework/historylist.vpage";

	/**
	 * Keeps the full URL with common parameters so that onEvent reloads exactly the same page.
	 */
	String url = "";

	CustomErrorInfoView errorView;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.class_rule_fragment);
		initViews();
		errorView.setState(ErrorState.LOADING);
		// Must be matched by the unregister in onDestroy with the same id and listener.
		EventManager.register(1018, this);
	}

	private void initViews() {
		CommonHeaderView header = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
		header.setButtonsVisible(View.VISIBLE, View.GONE);
		header.setTitle(getResources().getString(R.string.study_record));
		header.hideBottomLine();
		header.setLeftClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps back through web history and closes the screen only when no earlier page
				// remains.
				if (!webView.canGoBack()) {
					finish();
				} else {
					webView.goBack();
				}
			}
		});

		// Finishes the screen directly when the left button id is clicked, through onClick below.
		findViewById(R.id.common_header_left_button).setOnClickListener(this);

		webView = (CommonWebView) findViewById(R.id.webView);
		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);

		url = AppConfig.baseUrl + HISTORY_LIST_PATH;
		url = UrlUtil.appendCommonParams(url);
		webView.loadUrl(url);
		webView.setVisibility(View.VISIBLE);
		webView.setPageLoadListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_header_left_button:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadStart() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With no network, the error state is shown as soon as a load starts.
				if (DisplayUtil.isNetworkAvaiable(getApplicationContext())) {
					errorView.setState(ErrorState.LOADING);
					errorView.setOnClickListener(null);
				} else {
					showLoadResult(
							false,
							getResources().getString(
									R.string.network_error_info));
				}
			}
		});
	}

	@Override
	public void onLoadFinish() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadResult(true, "");
			}
		});
	}

	private void showLoadResult(boolean success, String error) {
		if (success) {
			errorView.setState(ErrorState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			errorView.setState(ErrorState.ERROR, error);
			// Only in the error state does a tap on the error view reload the page; both success
			// and a new load clear this listener.
			errorView.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					webView.reload();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(MyHomeworkHistroyActiivty.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(MyHomeworkHistroyActiivty.this);
	}

	@Override
	public void onPageFinished(WebView view, String pageTitle) {

	}

	@Override
	public void onEvent(EventManager.Event event) {
		// Any received event reloads the stored list URL, whatever the event carries.
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			try {
				// An exception from stopLoading is ignored so that the unregister and
				// super.onDestroy below still run.
				webView.stopLoading();
			} catch (Exception e) {
			}
		}
		EventManager.unregister(1018, this);
		super.onDestroy();
	}
}
