/*
 * Runs an online customer-service page on the common web view fragment. Each load is an HTTP POST
 * carrying the "service_params" argument, sub-pages open as this same type, back never steps
 * through the page history, and exit is handed to an OnlineServiceHelper. canShowDialog is kept
 * across recreation through the saved state. When the helper asks to open a chat, the user info
 * given by setUserInfo is used, or the activity is finished if no user name was set.
 */
package com.Vellavio.mobile.homework.primary.fragment.webview;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.Vellavio.mobile.homework.library.service.OnlineServiceHelper;
import com.Vellavio.mobile.homework.library.service.OnlineServiceManager;
import com.Vellavio.mobile.homework.library.service.PostDataBuilder;
import com.Vellavio.mobile.homework.library.url.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.sybelio.utils.StringUtils;

public class PrimaryOnlineServiceWebViewFragment extends PrimaryCommonWebViewFragment {

	private OnlineServiceHelper serviceHelper;
	private String userName = "";
	private String userId;
	private String userType;
	private String serviceParams;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serviceParams = getArguments().getString(
				"service_params");
		hasPendingLoad = true;
		// Restores the flag saved in onSaveInstanceState; a fresh start keeps the inherited value.
		if (savedInstanceState != null) {
			canShowDialog = savedInstanceState.getBoolean("isCanShowDialog",
					false);
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		headerView.setTitle("在线客服");
		initServiceHelper();
	}

	@Override
	protected void loadUrl(String newUrl) {
		if (isAdded() && commonWebView != null) {
			// Stored so later retries reload the same address.
			loadUrl = newUrl;
			errorInfoView
					.setState(CustomErrorInfoView.ErrorViewState.LOADING);
			pageStartTime = System.currentTimeMillis();
			pageLoaded = false;
			// History is cleared so a new POST can't be navigated back from.
			commonWebView.clearHistory();
			commonWebView.postUrl(
					ThirdPartyLauncher.buildPostUrl(loadUrl),
					PostDataBuilder.build("17Student_primary",
							serviceParams));
		}
	}

	@Override
	protected Fragment createFragment(String useNewCore) {
		return new PrimaryOnlineServiceWebViewFragment();
	}

	@Override
	public void onDestroyView() {
		if (commonWebView != null) {
			// Lets the page run its closeWebCall script before super tears down the views.
			commonWebView.loadUrl("javascript:closeWebCall()");
		}
		super.onDestroyView();
	}

	@Override
	public void setUserInfo(String userName, String userId, String userType) {
		this.userName = userName;
		this.userId = userId;
		this.userType = userType;
	}

	@Override
	public void allowDialog() {
		canShowDialog = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("isCanShowDialog", canShowDialog);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected boolean canGoBack() {
		// Back never navigates inside the page, so it always falls through to the exit path.
		return false;
	}

	@Override
	protected void showExitDialog() {
		// The helper is created in onViewCreated; before that an exit request does nothing.
		if (serviceHelper != null) {
			serviceHelper.handleExit();
		}

	}

	private void initServiceHelper() {
		serviceHelper = new OnlineServiceHelper(getActivity(),
				new OnlineServiceHelper.OnServiceListener() {

					@Override
					public void onOpenChat(final int chatId, final int notificationId,
							final int preX, final int preY,
							final int currentX, final int currentY,
							final boolean fromSide) {
						// Without a user name from setUserInfo no chat is opened and the activity
						// is finished instead.
						if (!StringUtils.isEmpty(userName)) {
							OnlineServiceManager.getInstance().openChat(
									getActivity(), userName, userId,
									userType, notificationId + "", preX, preY,
									currentX, currentY, chatId,
									fromSide);
						} else {
							getActivity().finish();
						}
					}
				});
	}

}
