/*
 * Crosswalk page fragment for out-of-class content. It adds a help button that opens the help
 * activity, opens sub-pages as fragments of the same family, confirms exit with a dialog and
 * limits in-page back navigation to fragments that have a back stack.
 */
package com.Vellavio.mobile.homework.primary.fragment.webview;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.Vellavio.mobile.homework.library.config.AppUrls;
import com.Vellavio.mobile.homework.library.helper.AppLifecycleHelper;
import com.Vellavio.mobile.homework.library.user.UserInfo;
import com.Vellavio.mobile.homework.library.user.UserInfoManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryHelpActiivty;
import com.Vellavio.mobile.homework.primary.view.DialogFactory;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.utils.StringUtils;

public class PrimaryOutClazzCrossWalkFragment extends
		PrimaryCrossWalkViewFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();

		// A missing "closeHelp" reads as false, so the help button then shows when the user has
		// help enabled; sub-pages from openSubPage default it to true.
		boolean closeHelpCenter = getArguments().getBoolean("closeHelp");
		// 显示帮助中心按钮
		if (userInfo.isHelpEnabled() && !closeHelpCenter) {
			headerView.setButtonsVisibility(View.VISIBLE, View.VISIBLE);
			headerView.setRightButtonBackground(R.drawable.primary_homework_header_right_btn_bg);
		}
		// Exit dialogs are allowed only when this page was opened with a close button.
		canShowDialog = showCloseButton;
		updateTitle = true;
	}

	@Override
	public void onHeaderButtonClick(int index) {
		switch (index) {
		case 0:
			goBack();
			break;
		case 1:
			Intent helpIntent = new Intent(getActivity(),
					PrimaryHelpActiivty.class);
			helpIntent.putExtra("load_url", AppUrls.HELP_URL);
			getActivity().startActivity(helpIntent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}
	
	@Override
	protected Fragment createFragment(String useNewCore) {
		// Uses the "fairland" switch instead of the parent's "homework" one; otherwise sub-pages
		// open in the plain web view variant.
		if (AppLifecycleHelper.isCrossWalkEnabled(getActivity(), "fairland")
				&& StringUtils.isEqual(useNewCore, "crossWalk")) {
			return new PrimaryOutClazzCrossWalkFragment();
		}
		return new PrimaryOutClazzWebViewFragment();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected boolean canGoBack() {
		// Without a back stack this is always false; with one, the web history decides.
		return hasBackStack ? super.canGoBack() : hasBackStack;
	}

	@Override
	protected void showExitDialog() {
		// An open dialog is dismissed first so only one exit dialog exists at a time.
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}

		// Uses the page's exit message when set, otherwise a default confirmation text.
		String newMessage = !StringUtils.isEmpty(exitMessage) ? exitMessage
				: "确定退出吗？";

		exitDialog = DialogFactory.createDialog(getActivity(), newMessage, "",
				new DialogHelper.DialogButtonListener() {
					@Override
					public void onClick() {
						exit();
					}
				}, new DialogHelper.DialogButtonListener() {
					@Override
					public void onClick() {
						// 取消退出时恢复全屏
						if (fullScreen && webView != null) {
							// These flags leave out LAYOUT_STABLE, which the parent class sets
							// elsewhere.
							webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
						}
						exitDialog.dismiss();
					}
				}, true);
		if (!exitDialog.isShowing()) {
			exitDialog.show();
		}

	}

	@Override
	public void onPageFinished(String loadingUrl) {
		super.onPageFinished(loadingUrl);
		// Set again after super, which sets it only while attached, so JS dispatch is enabled even
		// if the fragment was detached when the page finished.
		pageLoaded = true;
	}
}
