/*
 * A web-view fragment for online customer service. It posts the "service_params" argument, encoded
 * by ParamEncoder, to the built URL. The page hands back a name, key and token through
 * getParameterFromCustomService2, and the helper's evaluation callback then submits the user's
 * rating with those values. If no name was received, the callback finishes the activity instead.
 * The exit dialog is routed to the helper's back action.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.service.CustomerServiceHelper;
import com.Vellavio.mobile.homework.library.service.CustomerServiceManager;
import com.Vellavio.mobile.homework.library.service.ParamEncoder;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.middle.fragment.webview.MiddleCommonWebViewFragment;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

public class MiddleOnlineServiceWebViewFragment extends MiddleCommonWebViewFragment {

	private CustomerServiceHelper helper;

	private String serviceParams;

	private String serviceName = "";

	private String serviceKey;

	private String serviceToken;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments containing "service_params". With no arguments bundle this throws.
		serviceParams = getArguments().getString("service_params");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		headerView.setCenterTitle("在线客服");
		showVoiceError();
	}

	@Override
	protected void loadUrl(String url) {
		// Does nothing before the view exists or after detaching. Otherwise it resets the loaded
		// flag and loading state and clears history before posting.
		if (isAdded() && webView != null) {
			loadUrl = url;
			errorInfoView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
			pageLoaded = false;
			webView.clearHistory();
			webView.postUrl(ThirdPartyLauncher.buildUrl(loadUrl),
					ParamEncoder.build("17Student_middle", serviceParams));
		}

	}

	@Override
	public void onDestroyView() {
		if (webView != null) {
			// The page is notified before super tears the web view down.
			webView.loadUrl("javascript:closeWebCall()");
		}
		super.onDestroyView();
	}

	@Override
	public void getParameterFromCustomService2(String name, String key, String token) {
		// Until this is called, serviceName stays "" and an evaluation finishes the activity
		// instead of submitting.
		serviceName = name;
		serviceKey = key;
		serviceToken = token;
	}

	@Override
	public void isCanShowDialog2() {
		confirmOnQuit = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keeps the quit-confirmation flag across recreation under the "isCanShowDialog" key.
		outState.putBoolean("isCanShowDialog", confirmOnQuit);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void showExitDialog() {
		// The helper is created in onViewCreated, so before that this does nothing.
		if (helper != null) {
			helper.back();
		}
	}

	private void showVoiceError() {
		helper = new CustomerServiceHelper(getActivity(), new CustomerServiceHelper.OnEvaluateListener() {

			@Override
			public void onEvaluate(int type, int starLevel1, int starLevel2, int starLevel3, int starLevel4,
					int starLevel5, boolean resolved) {
				if (!StringUtils.isEmpty(serviceName)) {
					// The first star level is passed as a String, while the other four are passed
					// as ints.
					CustomerServiceManager.getInstance().submitEvaluation(getActivity(), serviceName, serviceKey,
							serviceToken, starLevel1 + "", starLevel2, starLevel3, starLevel4, starLevel5, type,
							resolved);
				} else {
					getActivity().finish();
				}
			}
		});
	}

}
