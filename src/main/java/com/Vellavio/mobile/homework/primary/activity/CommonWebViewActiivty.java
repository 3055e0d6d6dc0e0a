/*
 * Hosts a CommonWebView that loads a URL passed in the launching Intent. The screen has a header
 * with back and share buttons, and an overlay that shows loading, error or nothing, following the
 * page's state. initView reads the extras, sets up sharing and reports a notification open, then
 * initViews wires the header and web view and starts the load. The web view reports back through
 * onPageReady, onPageFailed and onPageTitleReceived. Share text arrives through setShareInfo and
 * is used when the header's right button calls share(). If an open type was passed in, finish
 * starts MainActivity again with it.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.share.ShareHelper;
import com.Vellavio.mobile.homework.primary.utils.UrlUtils;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.webkit.CommonWebView;
import com.umeng.a.f;
import com.sybelio.common.EventBus;
import com.sybelio.utils.StringUtils;

/**
 * 通用
 * 
 */
public class CommonWebViewActiivty extends BaseWebViewActivity implements OnClickListener,
		ShareHelper.ShareListener, CommonWebView.PageStateListener, EventBus.EventListener {

	/**
	 * Overlay on top of the web view. It shows the loading state at start, an error with
	 * tap-to-reload on failure, and turns transparent on success.
	 */
	CustomErrorInfoView errorView; // 错误提示

	public static final String FROM_MODULE_KEY = "from_module";
	public static final String LOAD_URL_KEY = "load_url";
	public static final String TITLE_KEY = "key_title";
	public static final String MESSAGE_TYPE_KEY = "message_type";
	/**
	 * The value of this extra goes into notSupportHomeworkLink, a field of the base class.
	 */
	public static final String NOT_SUPPORT_LINK_KEY = "not_support_homework_link_param";

	/**
	 * Starts as the raw extra, then initViews replaces it with the UrlUtils.processUrl result.
	 * That processed URL is what share() and the error retry use.
	 */
	String url = ""; // 当前要加载的url
	private CommonHeaderView headerView;
	/**
	 * Comes from the Intent. If it is empty, onPageTitleReceived fills it from the page's own
	 * title.
	 */
	private String title = "";
	private String shareTitle = "";
	private String shareContent = "";
	private ShareHelper shareHelper;
	/**
	 * Set by onPageReady and onPageFailed. onPageTitleReceived reads it to pick between the page's
	 * title and a fixed one.
	 */
	private boolean pageLoaded; // 当前页面是否加载成功了
	/**
	 * When non-null, finish() starts MainActivity with this value before closing.
	 */
	private Class<?> openType;

	@Override
	protected void initView(Bundle savedInstanceState) {

		setContentView(R.layout.activity_common_webview);

		// Null if the extra is absent; the value is passed to processUrl unchanged.
		url = getIntent().getStringExtra(LOAD_URL_KEY);

		notSupportHomeworkLink = getIntent().getStringExtra(NOT_SUPPORT_LINK_KEY);
		title = getIntent().getStringExtra(TITLE_KEY);

		shareHelper = new ShareHelper(this);
		shareHelper.setShareListener(this);

		// The extra is cast to Class, so any other serialized type here throws ClassCastException.
		openType = (Class<?>) getIntent().getSerializableExtra(
				"fragment_open_type");
		fromModule = getIntent().getStringExtra(FROM_MODULE_KEY);

		reportNotificationOpen(getIntent());

		initViews();
		// Must run after initViews, because errorView is only looked up there.
		errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
	}

	/** 从通知点开消息上报 **/
	private void reportNotificationOpen(Intent intent) {
		if (intent != null) {
			String rawData = intent.getStringExtra("from_noticefaction_rawdata");
			if (!StringUtils.isEmpty(rawData)) {
				EventLogger.logEvent("global", "notification_message_open", "" + rawData);
			}
		}
	}

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.h_common_header_view);
		// 0 and 8 are the values of View.VISIBLE and View.GONE.
		headerView.setButtonVisibility(0, 8);
		headerView.setTitle(title);
		headerView.initHeader();
		headerView.setRightImageResource(R.drawable.share_btn_bg);
		headerView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderViewButtonClickListener() {

			@Override
			public void onHeaderViewRightImgBtnClick() { // 分享
				share();
			}

		});

		findViewById(R.id.h_common_back).setOnClickListener(this); // 标题后退

		webView = (CommonWebView) findViewById(R.id.webview);
		errorView = (CustomErrorInfoView) findViewById(R.id.common_error_view);
		errorView.setBackgroundResource(android.R.color.transparent);

		// The processed URL is stored back, so sharing and retry use the same address that was
		// loaded.
		url = UrlUtils.processUrl(url);

		webView.loadUrl(url);
		webView.setVisibility(View.VISIBLE);
		webView.setPageStateListener(this);

		if (!TextUtils.isEmpty(title)) {
			headerView.setTitle(title);
		}
	}

	protected void share() {
		// shareTitle and shareContent stay empty strings until the page calls setShareInfo.
		shareHelper.share(title, shareTitle, shareContent, url, "分享到", true);
	}

	/** 前进后退控制 **/
	@Override
	public void onBackPressed() {
		// Back first walks the web history and only leaves the activity when there is none. The
		// header back button comes here too.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.h_common_back) {
			onBackPressed();
		}
	}

	/** 以下是网页处理相关 **/
	@Override
	public void onPageFailed() {
		pageLoaded = false;
		// View changes must run on the UI thread. runOnUiThread posts the Runnable when called
		// from another thread and runs it at once otherwise.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showErrorView(false, "加载失败……");
			}

		});

	}

	@Override
	public void onPageReady() {
		pageLoaded = true;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showErrorView(true, "");
			}

		});
	}

	/**
	 * On success the overlay turns transparent and stops taking clicks, and the web view is shown.
	 * On failure the web view is hidden behind a white error overlay that reloads url when tapped.
	 */
	private void showErrorView(boolean isSuccess, String errorMsg) {
		if (isSuccess) {
			errorView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
			errorView.setOnClickListener(null);
			errorView.setBackgroundResource(android.R.color.transparent);
			webView.setVisibility(View.VISIBLE);
		} else {
			errorView.setBackgroundResource(R.drawable.common_white_bg);
			webView.setVisibility(View.GONE);
			errorView.setState(CustomErrorInfoView.ErrorState.ERROR, errorMsg);
			errorView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The reload leaves the overlay in its error state until onPageReady switches
					// it.
					webView.loadUrl(url);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		f.b(this);

		JPushInterface.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		f.a(this);

		JPushInterface.onPause(this); // 统计时长
	}

	@Override
	public void onEvent(EventBus.Event event) {

	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.stopLoading();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {

		// The stored open type is handed back to MainActivity before this activity closes.
		if (openType != null) {
			Intent backIntent = new Intent(this, MainActivity.class);
			backIntent.putExtra("fragment_open_type", openType);
			startActivity(backIntent);
		}

		super.finish();
	}

	// 以下是分享相关功能--------------------------------------------------------------------
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Not an override, so it only runs when some caller forwards a result here.
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onShareCancel() {
	}

	@Override
	public void setShareInfo(String shareTitle, String shareContent) {
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
	}

	@Override
	public void onPageTitleReceived(WebView view, String title) {
		// Example with no title in the Intent: a title that arrives before the page is ready is
		// kept and shown, and the subtitle script runs. A title that arrives after the page is
		// ready shows the fixed text "详情" instead.
		if (TextUtils.isEmpty(this.title)) {
			if (pageLoaded) {
				headerView.setTitle("详情");
			} else {
				this.title = title;
				headerView.setTitle(title);
				// Reads the content of the page's subtitle and icon meta tags and passes them to
				// getSubTitle on window.external. That name is CommonWebView.JS_INTERFACE_NAME, so
				// the call reaches the JS bridge registered there.
				view.loadUrl("javascript:window.external.getSubTitle(document.getElementsByTagName('meta')['subtitle'].getAttribute('content'), document.getElementsByTagName('meta')['icon'].getAttribute('content'));");
			}
		} else {
			headerView.setTitle(this.title);
		}
	}

	/**
	 * super is not called, so no view or fragment state is saved for this activity.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
}
