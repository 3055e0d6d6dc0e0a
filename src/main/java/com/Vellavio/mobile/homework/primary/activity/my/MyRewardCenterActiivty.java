/*
 * Displays the page at REWARD_PATH in a web view under a header with a fixed title. initViews
 * binds the views and starts the load, then puts the error view into loading. openPageUrl and
 * loadPageUrl switch the error view to success or error on the UI thread, and tapping it in the
 * error state reloads currentUrl.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.cookie.CookieHelper;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.umeng.analytics.MobclickAgent;

public class MyRewardCenterActiivty extends BaseWebViewActivity {

	public static final String LOAD_URL = "load_url";
	private static final String REWARD_PATH = "/studentMobile/center/reward.vpage";
	private String currentUrl = "";
	private CustomErrorInfoView errorView;
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.class_rule_fragment);
		// Must run before the next line, because it assigns errorView.
		showImageSourceDialog();
		errorView.setState(ErrorViewState.LOADING);
	}

	private void showImageSourceDialog() {
		CommonHeaderView header = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
		header.setImageVisible(0, 8);
		header.setCenterText("奖品中心");
		header.applyDefaultStyle();
		header.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
			@Override
			public void onHeaderClick(int id) {
				// Only header id 0 is handled, and it closes the activity; other ids do nothing.
				switch (id) {
				case 0:
					finish();
					break;
				}
			}
		});
		webView = (CommonWebView) findViewById(R.id.webView);
		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
		
		currentUrl =(AppConfig.BASE_URL + REWARD_PATH);
        // The built URL is both loaded now and kept as the retry target.
        currentUrl = ThirdPartyLauncher.buildUrl(currentUrl);
		webView.loadUrl(currentUrl);
		webView.setVisibility(View.VISIBLE);
        CookieHelper.syncCookie(this, currentUrl);
	}
	
	/**
	 * Does nothing with the page title, so the header keeps the fixed text set in
	 * showImageSourceDialog.
	 */
	@Override
    public void onPageFinished(WebView view, String title) {
       
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void openPageUrl(String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadResult(true,"");                 
			}
		});
	}

	@Override
	public void loadPageUrl(String url) {
	    runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The error state is shown with an empty message.
                showLoadResult(false, "");                 
            }
        });
	}

	private void showLoadResult(boolean success, String errorInfo) {
		if (success) {
			errorView.setState(ErrorViewState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			errorView.applyState(ErrorViewState.ERROR, errorInfo);
			errorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						// The retry does not check the network first, and no failure flag is kept,
						// so every tap simply reloads.
						errorView.setState(ErrorViewState.LOADING);
						webView.loadUrl(currentUrl);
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

}
