/*
 * A customer-service web-view fragment that POSTs encoded params to the built URL and tracks
 * whether the page has enabled the helper's back dialog. Until isCanShowDialog2 is called, both
 * the header click and handleBack finish the activity. After that, both call helper.back(). The
 * evaluation callback submits ratings using the params, key and secret received from the page, or
 * finishes the activity if no params arrived.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.library.service.CustomerServiceHelper;
import com.Vellavio.mobile.homework.library.service.CustomerServiceManager;
import com.Vellavio.mobile.homework.library.service.ParamEncoder;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.fragment.webview.MiddleCommonWebViewFragment;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.sybelio.utils.StringUtils;

public class WebViewFragmentForService extends MiddleCommonWebViewFragment {

	/**
	 * Set only by isCanShowDialog2 and never reset, so once set, back always goes to the helper.
	 */
	private boolean helperVisible = false;

	private CustomerServiceHelper helper;

	private String appKey;

	private String appSecret;

	private String serviceParams = "";

	private int maxRetry = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The listener is registered just before showVoiceError creates the helper, so helper is
		// non-null by the time a click can arrive.
		headerView.setClickListener(new MiddleCommonHeaderView.HeaderClickListener() {

			@Override
			public void onHeaderClick(int clickId) {
				if (helperVisible) {
					helper.back();
				} else {
					getActivity().finish();
				}
			}
		});
		showVoiceError();
		headerView.setCenterTitle(getString(R.string.middle_customer_service));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPageFinished(WebView view, String url) {

	}

	@Override
	public void loadUrlWithParams(WebView view, String url, String params) {
		// The URL passes through ThirdPartyLauncher.buildUrl, and the params are encoded into the
		// POST body.
		view.postUrl(ThirdPartyLauncher.buildUrl(url), ParamEncoder.build("17Student_middle", params));
	}

	private void showVoiceError() {
		helper = new CustomerServiceHelper(getActivity(), new CustomerServiceHelper.OnEvaluateListener() {

			@Override
			public void onEvaluate(int type, int starLevel1, int starLevel2, int starLevel3, int starLevel4,
					int starLevel5, boolean resolved) {
				// serviceParams starts as "", so an evaluation before the page supplies parameters
				// just finishes the activity.
				if (!StringUtils.isEmpty(serviceParams)) {
					CustomerServiceManager.getInstance().submitEvaluation(getActivity(), serviceParams, appKey,
							appSecret, starLevel1 + "", starLevel2, starLevel3, starLevel4, starLevel5, type, resolved);
				} else {
					getActivity().finish();
				}
			}
		});
	}

	@Override
	public void getParameterFromCustomService2(String params, String key, String secret) {
		serviceParams = params;
		appKey = key;
		appSecret = secret;
	}

	@Override
	public void isCanShowDialog2() {
		helperVisible = true;
	}

	@Override
	public void handleBack() {
		if (helperVisible) {
			helper.back();
		} else {
			getActivity().finish();
		}
	}

}
