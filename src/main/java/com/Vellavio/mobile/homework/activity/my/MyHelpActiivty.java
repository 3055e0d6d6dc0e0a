/*
 * Shows a help page in the shared web view. The page path comes from the load_url extra, or the
 * built-in path when that extra is empty. The path is joined to the configured base URL, given the
 * common query parameters and loaded without cache. Load callbacks switch an error view between
 * loading, success and a retryable error state. Each non-empty page title reported on finish is
 * appended to a history list.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.AppConfig;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.util.UrlUtil;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView.ErrorState;
import com.Vellavio.mobile.homework.webkit.CommonWebView;
import com.sybelio.utils.DisplayUtil;

import java.util.LinkedList;

public class MyHelpActiivty extends BaseWebViewActivity implements
		CommonWebView.PageLoadListener2 {
	public static final String EXTRA_LOAD_URL = "load_url";
	/**
	 * The field is static, so the value initView copies from the intent stays set for later
	 * instances; initView puts back the default only when DisplayUtil.isEmpty reports the extra
	 * empty.
	 */
	private static String DEFAULT_URL_PATH = "/resources/apps/hwh5/faq/index.html";
	public static final String EXTRA_KEY_TITLE = "key_title";

	String url = "";
	String title;
	CommonHeaderView headerView;

	CustomErrorInfoView errorView;

	LinkedList<String> history = new LinkedList<String>();

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.class_rule_fragment);
		DEFAULT_URL_PATH = getIntent().getStringExtra(EXTRA_LOAD_URL);
		title = getIntent().getStringExtra(EXTRA_KEY_TITLE);
		// Example: an intent without load_url leaves the field empty, so
		// /resources/apps/hwh5/faq/index.html is loaded under the base URL.
		if (DisplayUtil.isEmpty(DEFAULT_URL_PATH)) {
			DEFAULT_URL_PATH = "/resources/apps/hwh5/faq/index.html";
		}
		initViews();
		// The view starts in the loading state before any callback arrives, and the title history
		// starts empty for this load.
		errorView.setState(ErrorState.LOADING);
		history.clear();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
		headerView.setButtonsVisible(View.VISIBLE, View.GONE);
		if (!DisplayUtil.isEmpty(title)) {
			headerView.setTitle(title);
		} else {
			headerView.setTitle("");
		}
		headerView.setLeftClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The header back arrow steps back through web history and closes the screen only
				// when there is no earlier page.
				if (!webView.canGoBack()) {
					finish();
				} else {
					webView.goBack();
				}
			}
		});
		webView = (CommonWebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		// LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);

		url = AppConfig.baseUrl + DEFAULT_URL_PATH;
		Log.i("AAAAA", "URL=" + url);
		webView.setPageLoadListener(this);
		url = UrlUtil.appendCommonParams(url);
		webView.loadUrl(url);
		webView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadStart() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With no network, the error state appears as soon as a load starts, and its retry
				// listener reloads the page.
				if (DisplayUtil.isNetworkAvaiable(getApplicationContext())) {
					errorView.setState(ErrorState.LOADING);
					errorView.setRetryListener(null);
				} else {
					showLoadResult(false, getResources().getString(R.string.network_error_info));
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
			errorView.setRetryListener(null);
		} else {
			errorView.setState(ErrorState.ERROR, error);
			errorView.setRetryListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					webView.reload();
				}
			});
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onPageFinished(WebView view, String pageTitle) {
		// A title passed in the intent takes priority over the page's own title, but a non-empty
		// page title is still added to history.
		if (pageTitle != null) {
			if (!DisplayUtil.isEmpty(title)) {
				headerView.setTitle(title);
			} else {
				headerView.setTitle(pageTitle.equals("") ? "" : pageTitle);
			}
			if (!pageTitle.equals("")) {
				history.add(pageTitle);
			}
		}

	}
}
