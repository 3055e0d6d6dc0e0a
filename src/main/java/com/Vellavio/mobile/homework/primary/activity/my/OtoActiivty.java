/*
 * Shows a CommonWebView in oto mode for a URL passed in the Intent. URLs under
 * Constants.OTO_BASE_URL get the common parameters added before the load. When CommonWebView
 * reports a non-oto link through onOtoLink, this class adds the parameters and loads it again.
 * openPageUrl and loadPageUrl send the short-link hosts to a confirm dialog, and update the error
 * overlay for any other URL. The header title follows onPageFinished. When the activity is
 * finishing, the page is blanked in onPause, and the web view is removed and destroyed in
 * onDestroy.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.primary.Constants;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.primary.utils.UrlUtils;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.DialogFactory;
import com.Vellavio.mobile.homework.primary.webkit.CommonWebView;
import com.umeng.a.f;
import com.sybelio.log.Logger;
import com.sybelio.ui.dialog.BaseDialog;
import com.sybelio.ui.dialog.DialogCallback;
import com.sybelio.utils.StringUtils;

public class OtoActiivty extends BaseWebViewActivity implements OnClickListener,
		CommonWebView.PageLoadListener, CommonWebView.OtoLinkListener {

	CustomErrorInfoView errorView; // 错误提示

	public static final String LOAD_URL_KEY = "load_url";

	private Logger logger = new Logger("OTO");
	/**
	 * The last URL loaded with parameters added. Tapping the error overlay retries it.
	 */
	String currentUrl = ""; // 当前要加载的url
	private CommonHeaderView headerView;
	/**
	 * Kept as a field so the dialog's cancel callback can dismiss it.
	 */
	BaseDialog dialog;
	private RelativeLayout webContainer;
	LinearLayout contentLayout;
	/**
	 * Set true on the success path of openPageUrl.
	 */
	boolean loadFlag = false;
	/**
	 * Created while the activity is built on the main thread, so its posted Runnables run there.
	 */
	private Handler handler = new Handler();

	@Override
	protected void initView(Bundle savedInstanceState) {
		logger.e("onCreate");
		setContentView(R.layout.activity_oto_webview);
		initViews();

		errorView.setState(CustomErrorInfoView.ErrorState.LOADING);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
			}
		}, 10 * 1000);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		logger.e("onNewIntent");
		super.onNewIntent(intent);
	}

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.h_common_header_view);
		headerView.setButtonVisibility(0, 8);
		headerView.setTitle("");
		headerView.initHeader();
		headerView.setHeaderClickListener(new CommonHeaderView.OnHeaderViewButtonClickListener() {

			@Override
			public void onHeaderViewRightImgBtnClick() {
			}

		});

		headerView.setHeaderBackgroundResource(android.R.color.transparent);
		webContainer = (RelativeLayout) findViewById(R.id.sub_container);
		contentLayout = (LinearLayout) findViewById(R.id.content_linerlayout);

		errorView = (CustomErrorInfoView) findViewById(R.id.common_error_view);

		findViewById(R.id.h_common_back).setOnClickListener(this); // 标题后退

		webView = (CommonWebView) findViewById(R.id.webview);
		// Oto mode is set before any loadUrl, so CommonWebView records otoPage for every load from
		// here on.
		webView.setOtoMode(true);
		webView.setVisibility(View.VISIBLE);
		webView.setPageListener(this);
		webView.setOtoListener(this);

		// The extra is required: if it is missing, currentUrl is null and startsWith throws
		// NullPointerException.
		currentUrl = getIntent().getStringExtra(LOAD_URL_KEY);

		// Example: base + "/p?id=1" becomes base + "/p?id=1&" + params, and base + "/p" becomes
		// base + "/p?" + params. Other hosts are left without the parameters.
		if (currentUrl.startsWith(Constants.OTO_BASE_URL)) {
			if (currentUrl.contains("?")) {
				currentUrl = currentUrl + "&" + UrlUtils.getCommonParams(this);
			} else {
				currentUrl = currentUrl + "?" + UrlUtils.getCommonParams(this);
			}
		}

		currentUrl = UrlUtils.processUrl(currentUrl);
		logger.e("mCurrentUrl =" + currentUrl);

		// Checked after processing. An empty result loads nothing, and the overlay stays in its
		// loading state.
		if (!StringUtils.isEmpty(currentUrl)) {
			webView.loadUrl(currentUrl);

		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.h_common_back) {
			// Closes the activity directly, without going back through the web history.
			finish();
		}
	}

	/** 以下是网页处理相关 **/
	@Override
	public void openPageUrl(final String url) {
		logger.e("onPageLoadSuccess" + url);
		// URLs with these short-link prefixes open a confirm dialog that shows the full URL. They
		// do not update the overlay.
		if (url.startsWith("http://dwz.cn") || url.startsWith("http://url.cn") || url.startsWith("http://t.cn")
				|| url.startsWith("http://163.am") || url.startsWith(Constants.SHORT_URL_PREFIX)) {
			// 短链接特殊处理
			showOpenLinkDialog(url);
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showErrorView(true, "");
					loadFlag = true;
				}

			});
		}

	}

	@Override
	public void loadPageUrl(final String url) {
		logger.e("onPageLoadError" + url);
		// Same short-link test as openPageUrl, but any other URL shows the error overlay here.
		if (url.startsWith("http://dwz.cn") || url.startsWith("http://url.cn") || url.startsWith("http://t.cn")
				|| url.startsWith("http://163.am") || url.startsWith(Constants.SHORT_URL_PREFIX)) {
			// 短链接特殊处理
			showOpenLinkDialog(url);
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showErrorView(false, "加载失败……");
				}

			});
		}

	}

	/**
	 * Unlike CommonWebViewActiivty, this changes neither the web view's visibility nor the overlay
	 * background.
	 */
	private void showErrorView(boolean isSuccess, String errorMsg) {

		logger.e("showErrorView" + isSuccess + "  errorMsg=" + errorMsg);
		if (isSuccess) {
			errorView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			errorView.setState(CustomErrorInfoView.ErrorState.ERROR, errorMsg);
			errorView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no URL to retry, tapping the error closes the screen.
					if (StringUtils.isEmpty(currentUrl)) {
						finish();
					} else {
						webView.loadUrl(currentUrl);
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		f.b(this);
		JPushInterface.onResume(this); // 统计时长
		// Forwards the resume to WebView.onResume.
		webView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		f.a(this);
		JPushInterface.onPause(this); // 统计时长

		// Only when the activity is finishing: the page is replaced with about:blank before
		// teardown, and any exception is ignored.
		if (this.isFinishing()) {
       	 	try {
	            if (webView != null) {
	                webView.loadUrl("about:blank");
	            }
            } catch (Exception e) {
            }
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// The web view is detached from webContainer before it is stopped and destroyed.
			webContainer.removeView(webView);
			webView.stopLoading();
			webView.destroy();
			logger.e("WebView.destroy()");
		}
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
    }

	@Override
	public void onPageFinished(WebView view, String title) {
		if (headerView != null) {
			headerView.setTitle(title);
		}
	}

	@Override
	public void onOtoLink(String url, boolean isOto) {
		logger.e("isOtoLink " + url + " " + isOto);
		if (!isOto) {
			currentUrl = url;
			if (currentUrl.contains("?")) {
				currentUrl = currentUrl + "&" + UrlUtils.getCommonParams(this);
			} else {
				currentUrl = currentUrl + "?" + UrlUtils.getCommonParams(this);
			}
			logger.debug("isOtoLink url 1=" + currentUrl);
			currentUrl = UrlUtils.processUrl(currentUrl);
			logger.debug("isOtoLink url 2=" + currentUrl);
			webView.loadUrl(currentUrl);
		}
	}

	/**
	 * The message is the oat_long_link string, a newline and the URL. The first callback loads the
	 * URL, and the second dismisses the dialog.
	 */
	private void showOpenLinkDialog(final String url) {
		dialog = DialogFactory.createDialog(this, getString(R.string.oat_long_link) + "\n"
				+ url, "", new DialogCallback() {

			@Override
			public void onDialogWindowCallBack(boolean status) {
				webView.loadUrl(url);
			}
		}, new DialogCallback() {

			@Override
			public void onDialogWindowCallBack(boolean status) {
				dialog.dismiss();
			}
		}, false,"打开链接");
		dialog.show();
	}

}
