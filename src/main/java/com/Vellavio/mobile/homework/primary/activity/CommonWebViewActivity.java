/*
 * Shows a web page whose address, parameters and title arrive as intent extras, with a header bar
 * and an error view laid over a CommonWebView. initViews reads the extras, logs a notification
 * open and calls openCamera, which wires the header and then builds and loads the URL. The page
 * reports back through openPageUrl on success or loadPageUrl on failure; these set loadFailed and
 * switch between the web view and an error view that retries on tap. onPageFinished caches each
 * page's title by URL and picks the header title from the page title, the intent title and
 * loadFailed. Event 1033 is registered in initViews, removed in onDestroy, and calls the page's
 * refresh function.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.data.ParamsHelper;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.web.WebPageHelper;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.webkit.WebJsInvoker;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.util.JsCallFunctionNames;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用WEBVIEW页面
 */
public class CommonWebViewActivity extends BaseWebViewActivity implements View.OnClickListener {

	/**
	 * Replaced in openCamera() by the ThirdPartyLauncher.buildUrl result, so the error-view retry reloads
	 * the built URL, not the raw intent value.
	 */
	private String loadUrl = "";
	/**
	 * Raw parameter string from the key_url_params extra, handed to the page through
	 * getInitParams2 after ParamsHelper.format.
	 */
	private String urlParams;
	/**
	 * Title from the load_title extra; it is null when the extra is absent, and it is the fallback
	 * header title in onPageFinished.
	 */
	private String title = "";
	/**
	 * When set, finish() opens MainActivity with this value under fragment_open_type before
	 * closing this screen.
	 */
	private Class<?> fragmentType;

	private String callbackName = "";
	private String callbackData = "";
	/**
	 * Written in onPageFinished with webView.getUrl() as key and read in openPageUrl with the url
	 * it receives, so a lookup only hits when those two strings match exactly.
	 */
	private Map<String, String> pageTitles = new HashMap<String, String>();

	/**
	 * 跳转来源
	 */
	public static final String FROM_MODULE = "from_module";

	/**
	 * 通知是否需要重新加载的字段
	 */
	public static final String NEED_REFRESH = "need_refresh";
	public static final String MESSAGE_TYPE = "message_type";

	private CustomErrorInfoView errorView;
	private CommonHeaderView headerView;

	/**
	 * 页面加载是否失败
	 */
	private boolean loadFailed;
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
    }

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.common_webview_activity);
		loadUrl = getIntent().getStringExtra("load_url");
		urlParams = getIntent().getStringExtra("key_url_params");
		title = getIntent().getStringExtra("load_title");
		fragmentType = (Class<?>) getIntent().getSerializableExtra(
				"fragment_open_type");
		sourceType = getIntent().getStringExtra(FROM_MODULE);
		// Runs before the page loads; an intent without a non-empty from_noticefaction_rawdata
		// extra logs nothing.
		reportNotificationOpen(getIntent());
		openCamera();
		// Must come after openCamera(), which looks up errorView. The page stays in LOADING until
		// openPageUrl or loadPageUrl arrives.
		errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
		// While registered, event 1033 reaches onHandleEvent; onDestroy removes the listener.
		EventCenterManager.addEventListener(1033, this);
	}
	
	private void reportNotificationOpen(Intent it) {
		if (it != null) {
			String notifyMessage = it.getStringExtra("from_noticefaction_rawdata");
			if (!StringUtils.isEmpty(notifyMessage)) {
				EventLogger.log("global", "notification_message_open", notifyMessage + "");
			}
		}
	}

	private void openCamera() {
		headerView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
		headerView.setButtonVisibility(0, View.GONE);
		headerView.setTitle(title);
		headerView.setLeftRightVisibility(View.VISIBLE, View.VISIBLE);
		headerView.setRightImageResource(R.drawable.selector_share_btn);
		headerView
				.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
				    @Override
                    public void onHeaderClick(int position) {
						if (position == 0) {
							finish();
						}
					}
				});
		// The left header button goes through onClick, so it steps back in web history before
		// leaving the screen.
		findViewById(R.id.common_header_left_button)
				.setOnClickListener(this);
		webView = (CommonWebView) findViewById(R.id.webView);
		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
		errorView.setBackgroundResource(android.R.color.transparent);

		loadUrl = ThirdPartyLauncher.buildUrl(loadUrl);
		// Loading starts before WebPageHelper.prepare runs, and both get the built URL.
		webView.loadUrl(loadUrl);
		webView.setVisibility(View.VISIBLE);

		WebPageHelper.prepare(this, loadUrl);
		if (!TextUtils.isEmpty(title)) {
			headerView.setTitle(title);
		}
	}

	@Override
	public void onBackPressed() {
		// Web history comes first; only at the first page does the default back handling run,
		// which finishes the activity and so passes through finish() below.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_header_left_button:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
    public void openPageUrl(final String url) {
		// Written on the caller's thread; onPageFinished reads it to choose the fallback title 详情.
		loadFailed = false;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showState(true, "");
				// Shadows the title field; a cached empty or missing title leaves the header
				// unchanged.
				String title = pageTitles.get(url);
				if(!StringUtils.isEmpty(title)){
					headerView.setTitle(title);
				}
			}
		});

	}

	@Override
	public void loadPageUrl(String description) {
		loadFailed = true;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showState(false, getString(R.string.error_webview_data));
			}
		});
	}

	/**
	 * Success marks the error view SUCCESS, drops its tap handler, makes its background
	 * transparent and shows the web view. Failure hides the web view, gives the error view a
	 * drawable background and the message, and makes a tap switch back to LOADING and reload
	 * loadUrl.
	 */
	private void showState(boolean isSuccess, String msg) {
		if (isSuccess) {
			errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
			errorView.setOnClickListener(null);
			errorView.setBackgroundResource(android.R.color.transparent);
			webView.setVisibility(View.VISIBLE);
		} else {
			errorView.setBackgroundResource(R.drawable.study_main_item_record_bg);
			webView.setVisibility(View.GONE);
			errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, msg);
			errorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
					webView.loadUrl(loadUrl);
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

	@Override
	public void onHandleEvent(EventCenterManager.EventMessage event) {
		super.onHandleEvent(event);
		switch (event.mEvent) {
		case 1033:
			showImageSourceDialog();
			break;
		}
	}

	@Override
	public String getInitParams2() {
		return ParamsHelper.format(urlParams);
	}

	@Override
        public void updateTitle2(final String title) {
		// Titles that arrive while the activity is finishing are dropped; otherwise the header
		// update is posted to the UI thread.
		if (!isFinishing())
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					headerView.setTitle(title);
				}
			});
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.stopLoading();
		}
		super.onDestroy();
		EventCenterManager.deleteEventListener(1033, this);
	}

	@Override
	public void finish() {
		// Closing from the header's position-0 click and back at the root page both pass here, so
		// MainActivity is started with the saved fragment type whenever one was given.
		if (fragmentType != null) {
			Intent it = new Intent(this, MainActivity.class);
			it.putExtra("fragment_open_type", fragmentType);
			startActivity(it);
		}
		super.finish();
	}

	@Override
        public void getSubTitle2(String name, String data) {
		callbackName = name;
		callbackData = data;
	}

	@Override
    public void onPageFinished(WebView view, String s) {
		if (!StringUtils.isEmpty(webView.getUrl())) {
			// Cached per URL for openPageUrl, even when the page title is empty.
			pageTitles.put(webView.getUrl(), s);
		}
		// A page titled Homework with loadFailed false shows Homework, and after a failure shows
		// 详情. An untitled page shows 详情 only if the intent gave no title and loading failed;
		// otherwise it shows the intent title, which may be null.
		if (!TextUtils.isEmpty(s)) {
			if (loadFailed) {
				headerView.setTitle("详情");
			} else {
				headerView.setTitle(s);
			}
		} else if (StringUtils.isEmpty(title) && loadFailed) {
			headerView.setTitle("详情");
		} else {
			headerView.setTitle(title);
		}
	}

	protected void showImageSourceDialog() {
		// Not called while finishing. Invokes the page's refreshData with one empty-string
		// argument.
		if (!isFinishing()) {
			WebJsInvoker.invoke(webView, JsCallFunctionNames.refreshDataFunction,
					new String[]{""});
		}
	}
}
