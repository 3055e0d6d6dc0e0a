/*
 * Shows the user's points page in a web view with its own header. The left button and the back key
 * step back through web history before closing, and the right button opens ClassRuleActiivty with
 * the points-rule path. Load callbacks move an error view between loading, success and a
 * tap-to-reload error state. finish() sets a flag read by the custom WebViewClient, so
 * form-resubmission requests are no longer passed on once the screen is closing.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.AppConfig;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.activity.clazz.ClassRuleActiivty;
import com.Vellavio.mobile.homework.util.UrlUtil;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView.ErrorState;
import com.Vellavio.mobile.homework.webkit.CommonWebView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.utils.DisplayUtil;

public class MyIntegralActiivty extends BaseWebViewActivity implements
		View.OnClickListener, CommonWebView.PageLoadListener2 {

	public static final String EXTRA_LOAD_URL = "load_url";
	private static final String INTEGRAL_PATH = "/studentMobile/center/integral.vpage";
	Logger logger = new Logger("MyIntegralActiivty");
	String url = "";
	private ImageView leftButton;
	TextView rightButton;
	TextView titleView;

	CustomErrorInfoView errorView;
	ImageView rewardHead;
	int rewardHeadHeight;
	/**
	 * Set in finish() and read by MyWebViewClient; nothing shown here sets it back to false.
	 */
	boolean finished = false;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.my_integral_activity);
		initViews();
		errorView.setState(ErrorState.LOADING);
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		titleView = (TextView) findViewById(R.id.common_header_center_title);
		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		rightButton = (TextView) findViewById(R.id.common_header_right_button);
		leftButton = (ImageView) findViewById(R.id.common_header_left_button);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		webView = (CommonWebView) findViewById(R.id.webView);
		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
		rewardHead = (ImageView) findViewById(R.id.reward_head);

		// An UNSPECIFIED MeasureSpec lets the image report its natural size, which gives a height
		// before the first layout pass, when getMeasuredHeight would still be zero.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		rewardHead.measure(w, h);
		rewardHeadHeight = rewardHead.getMeasuredHeight();

		url = AppConfig.baseUrl + INTEGRAL_PATH;
		// The common query parameters follow the path, which is why isIntegralUrl compares paths
		// only.
		url = UrlUtil.appendCommonParams(url);

		webView.loadUrl(url);
		webView.setVisibility(View.VISIBLE);
		webView.setPageLoadListener(this);
		webView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	public void onLoadStart() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (DisplayUtil.isNetworkAvaiable(getApplicationContext())) {
					errorView.setState(ErrorState.LOADING);
					// Clearing the listener keeps taps on the loading view from starting a reload.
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
			errorView.setOnClickListener(new android.view.View.OnClickListener() {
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
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(MyIntegralActiivty.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(MyIntegralActiivty.this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.common_header_right_button:
			Intent intent = new Intent(this, ClassRuleActiivty.class);
			intent.putExtra("rule_url",
					"/studentMobile/center/integralrule.vpage");
			startActivity(intent);
			break;
		case R.id.common_header_left_button:
			// Same order as onBackPressed: go back in web history first, and close only from the
			// first page.
			if (!webView.canGoBack()) {
				finish();
			} else {
				webView.goBack();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// The flag is set before super.finish(), so a resubmission callback that arrives while the
		// activity is closing is already suppressed.
		finished = true;
		super.finish();
	}

	@Override
	public void onBackPressed() {
		if (!webView.canGoBack()) {
			super.onBackPressed();
		} else {
			webView.goBack();
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.stopLoading();
		}
		super.onDestroy();
	}

	@Override
	public void onPageFinished(WebView view, String pageTitle) {
		logger.debug("-----------title  " + pageTitle);
		// hideTitle defaults to false, and in that case the header shows the title the page
		// reports.
		if (hideTitle) {
			if (isIntegralUrl(url)) {
				titleView
						.setText("");
			} else {
				titleView.setText("");
			}
		} else {
			titleView.setText(pageTitle);
		}
	}

	boolean hideTitle;

	/**
	 * Compares only the path parts of the two URIs, so query strings may differ. The integral page
	 * URL with any extra parameters has the same path as baseUrl plus INTEGRAL_PATH and returns
	 * true. A URL with no path returns false.
	 */
	final boolean isIntegralUrl(String url) {
		Uri integralUri = Uri.parse(UrlUtil.appendCommonParams(AppConfig.baseUrl
				+ INTEGRAL_PATH));
		Uri currentUri = Uri.parse(url);
		return currentUri != null && currentUri.getPath() != null
				&& currentUri.getPath().equals(integralUri.getPath());
	}

	private class MyWebViewClient extends WebViewClient {
		@SuppressWarnings("deprecation")
		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			// The base implementation answers with dontResend; once finished is set, no reply is
			// sent from here.
			if (!finished) {
				super.onFormResubmission(view, dontResend, resend);
			}
		}
	}
}
