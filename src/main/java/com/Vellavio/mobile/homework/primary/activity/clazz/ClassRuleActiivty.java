/*
 * Shows the class rule page in a CommonWebView under a header titled 规则, with an error view for
 * load failures. initViews picks the page path from the rule_url extra or a default.
 * showImageSourceDialog then sets up the header and loads AppConfig.BASE_URL plus that path after
 * ThirdPartyLauncher.buildUrl. openPageUrl and loadPageUrl post to the UI thread and switch the
 * error view between success and an error state that retries on tap.
 */
package com.Vellavio.mobile.homework.primary.activity.clazz;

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
import com.sybelio.utils.StringUtils;

public class ClassRuleActiivty extends BaseWebViewActivity implements View.OnClickListener {
	private String currentUrl = "";
	private CustomErrorInfoView errorView;
	public static final int RULE_MODE = 1; // 打开规则
	public static final String LOAD_URL = "load_url";
	public static final String RULE_URL = "rule_url";
	private static final String SHOW_TYPE = "show_type";

	/**
	 * Static, so every instance shares it; initViews overwrites it from the intent before
	 * showImageSourceDialog reads it.
	 */
	private static String ruleUrlPath = "/studentMobile/center/rule.vpage";

	private void showImageSourceDialog() {
		CommonHeaderView classRuleHeader = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
		classRuleHeader.setButtonVisibility(0, View.GONE);
		classRuleHeader.setTitle("规则");
		classRuleHeader
				.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
				    @Override
                    public void onHeaderClick(int position) {
						if (position == 0) {
							finish();
						}
					}
				});
		webView = (CommonWebView) findViewById(R.id.webView);
		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
		currentUrl = AppConfig.BASE_URL + ruleUrlPath;
		// prepare receives the URL before buildUrl rewrites it; currentUrl then holds the built
		// form, which the load and the retry in showState both use.
		WebPageHelper.prepare(this, currentUrl);
		currentUrl = ThirdPartyLauncher.buildUrl(currentUrl);
		webView.loadUrl(currentUrl);
		webView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
    }

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.class_rule_fragment);
		ruleUrlPath = getIntent().getStringExtra(RULE_URL);
		// Without this reset, a missing extra would leave null in the static field, and string
		// concatenation would make the URL end in "null".
		if (StringUtils.isEmpty(ruleUrlPath)) {
			ruleUrlPath = "/studentMobile/center/rule.vpage";
		}
		EventLogger.log("main", "tab_class");
		// Must run before the next line, because it assigns errorView.
		showImageSourceDialog();
		errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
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

	private void showState(boolean isSuccess, String msg) {
		if (isSuccess) {
			errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
			// Success clears the error tap handler; failure installs one that shows LOADING and
			// reloads currentUrl. The web view stays visible in both states.
			errorView.setErrorClick((View.OnClickListener) null);
		} else {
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
	 * The page title is ignored, so the header keeps 规则.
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
