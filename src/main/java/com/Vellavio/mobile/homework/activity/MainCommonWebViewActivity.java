/*
 * Shows a web page from the "load_url" extra in a CommonWebView, with a header and an error
 * overlay. initContent builds the views through takePhoto, which rewrites the URL with UrlHelper
 * and starts loading. The load listener callbacks then switch the overlay between success and a
 * tap-to-retry error, and onReceivedTitle caches page titles by URL for the header. Event 1033,
 * registered in initContent and unregistered in onDestroy, makes the page refresh through a
 * JavaScript call, and when a WEBVIEW_OPEN_TYPE_KEY extra was passed, every finish also opens
 * GuideActivity.
 */
package com.Vellavio.mobile.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.library.params.PageParamsCodec;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.webkit.WebViewCallHelper;
import com.Vellavio.mobile.homework.primary.web.JsEventName;
import com.Vellavio.mobile.homework.primary.web.UrlHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.umeng.a.c_2;
import com.sybelio.event.EventCenter;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/****
 * 通用webview页面
 * 
 * 
 */
public class MainCommonWebViewActivity extends BaseWebViewActivity implements View.OnClickListener, CommonWebView.LoadListener {

	/** 跳转来源 */
	public static final String WEBVIEW_OPEN_TYPE_KEY = "webview_open_type";
	private String url = "";
	private CommonHeaderView headerView;
	/**
	 * Non-null only when the opener passed WEBVIEW_OPEN_TYPE_KEY; finish then starts
	 * GuideActivity.
	 */
	private Class<?> openType;

	private CustomErrorInfoView errorView;
	/**
	 * Titles seen in onReceivedTitle, keyed by page URL, so onLoadFinished can restore the title
	 * of a page that is reached again, for example by going back.
	 */
	private Map<String, String> titlesByUrl;
	/**
	 * True from a load error until the next finished load. While it is set, onReceivedTitle shows
	 * "详情" instead of the page's own title.
	 */
	private boolean loadFailed;

	public MainCommonWebViewActivity() {
		super();
		this.url = "";
		this.titlesByUrl = new HashMap<String, String>();
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.main_common_webview_activity);

		url = getIntent().getStringExtra("load_url");
		openType = (Class<?>) getIntent().getSerializableExtra(WEBVIEW_OPEN_TYPE_KEY);
		// takePhoto must run before the next line because it is where errorView is found; it also
		// starts the page load.
		takePhoto();
		errorView.setState(CustomErrorInfoView.ViewState.LOADING);

		EventCenter.register(1033, this);
	}

	private void takePhoto() {
		headerView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
		headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
		headerView.setBackgroundColor(getResources().getColor(R.color.main_title_color));
		headerView.setLeftIcon(R.drawable.main_back_selector);

		headerView.setClickListener(new CommonHeaderView.OnHeaderClickListener() {

			@Override
			public void onButtonClick(int buttonId) {
				switch (buttonId) {
					case 0:
						finish();
						break;
				}
			}
		});
		findViewById(R.id.common_header_left_button).setOnClickListener(this);
		webView = (CommonWebView) findViewById(R.id.webView);

		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
		errorView.setBackgroundResource(android.R.color.transparent);

		// The built URL replaces the field, so the retry in showContentState reloads the same
		// rewritten address.
		url = UrlHelper.buildUrl(url);

		webView.loadUrl(url);
		webView.setVisibility(View.VISIBLE);

		// 设置监听
		webView.setLoadListener((CommonWebView.LoadListener) this);
	}

	@Override
	public void onBackPressed() {
		// Back first walks the web history; only when none is left does the activity close, which
		// goes through the overridden finish.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.common_header_left_button) {
			onBackPressed();
		}
	}

	@Override
	public void onLoadFinished(final String pageUrl) {
		loadFailed = false;
		// The view changes are posted with runOnUiThread, so they run on the UI thread whichever
		// thread reports the load.
		runOnUiThread(new Runnable() {
			public void run() {
				showContentState(true, "");
				// A page with no cached title keeps the header text it already has.
				String title = titlesByUrl.get(pageUrl);
				if (!StringUtils.isEmpty(title)) {
					headerView.setCenterTitle(title);
				}
			}
		});
	}

	@Override
	public void onLoadError(String error) {
		loadFailed = true;
		runOnUiThread(new Runnable() {
			public void run() {
				showContentState(false, getString(R.string.error_webview_data));
			}
		});
	}

	private void showContentState(boolean isSuccess, String msg) {
		if (isSuccess) {
			// 加载成功
			errorView.setState(CustomErrorInfoView.ViewState.SUCCESS);
			errorView.setOnClickListener(null);
			// 错误界面背景颜色恢复
			errorView.setBackgroundResource(android.R.color.transparent);
			// webview显示
			webView.setVisibility(View.VISIBLE);
		} else {
			// 加载失败，失败界面背景颜色更改，webview隐藏
			errorView.setBackgroundResource(R.drawable.study_main_item_record_bg);
			webView.setVisibility(View.GONE);
		
			errorView.setStateInfo(CustomErrorInfoView.ViewState.ERROR, msg);
			// 添加重新加载点击事件
			errorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 设置加载中的界面
					errorView.setState(CustomErrorInfoView.ViewState.LOADING);
					// Reloads the stored start URL, not the page that failed, so a failure after
					// navigating inside the site retries the first page.
					webView.loadUrl(url);
				}

			});
		}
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

	@Override
	public void onHandleEvent(EventCenter.EventMessage message) {
		super.onHandleEvent(message);
		switch (message.eventId) {
			case 1033:
				// Event 1033 asks the page to refresh: showPickerDialog calls the JavaScript
				// REFRESH handler and shows no dialog.
				showPickerDialog();
				break;
			default:
				break;
		}

	}
	@Override
	public String getExtraParams() {
		return PageParamsCodec.encode("");
	}

	@Override
	protected void onDestroy() {
		// Loading is stopped before the base class tears down.
		if (null != webView) {
			webView.stopLoading();
		}
		super.onDestroy();
		
		EventCenter.unregister(1033, this);
	}

	@Override
	public void finish() {
		if (null != openType) {
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
		}
		super.finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Titles are stored under the web view's current URL; an empty URL stores nothing.
		if (!StringUtils.isEmpty(webView.getUrl())) {
			titlesByUrl.put(webView.getUrl(), title);
		}

		if (!TextUtils.isEmpty(title)) {
			if (loadFailed) {
				headerView.setCenterTitle("详情");
			} else {
				headerView.setCenterTitle(title);
			}
		}
	}

	protected void showPickerDialog() {
		if (isFinishing()) {
			// 页面即将关闭时不再处理
			return;
		}
		WebViewCallHelper.callJsMethod(webView, JsEventName.REFRESH, new String[] {""});
	}
}
