/*
 * Adapts the shared web view fragment for outside pages. It sets the pending-load flag before the
 * base view is built, and shows a help button in the header when help is enabled and not
 * suppressed. Header option 0 goes back and option 1 opens the help page. Child pages get a
 * crosswalk or web view fragment depending on channel and type, and leaving the page asks for
 * confirmation in a dialog. The flags it sets belong to the base class, so they are placed around
 * the super calls in a set order.
 */
package com.Vellavio.mobile.homework.primary.fragment.webview;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.library.config.AppUrls;
import com.Vellavio.mobile.homework.library.helper.AppLifecycleHelper;
import com.Vellavio.mobile.homework.library.user.UserInfoManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryHelpActiivty;
import com.Vellavio.mobile.homework.primary.view.DialogFactory;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.utils.StringUtils;

/**
 * 小学外接webview
 */
public class PrimaryOutClazzWebViewFragment extends PrimaryCommonWebViewFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set before delegating, so the flag is already true while the base class builds the view.
		hasPendingLoad = true;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// getArguments() must be non-null here; a missing "closeHelp" key reads as false, so help
		// shows by default when the user has it enabled.
		boolean closeHelp = getArguments().getBoolean("closeHelp");
		if (UserInfoManager.getInstance().getUserInfo().isHelpEnabled()&&!closeHelp) {
			headerRight.setButtonVisibility(0, 0);
			headerRight.setRightButtonBackground(R.drawable.primary_homework_header_right_btn_bg);
		}
		// Assigned after super.onViewCreated, so these values win over anything set during that
		// call.
		closeEnabled = showCloseButton;
		updateTitleFromPage = true;
	}

	@Override
	public void onOptionSelected(int optionItemId) {
		Intent intent;
		// Id 0 navigates back, id 1 opens the help screen, and any other id is ignored.
		switch (optionItemId) {
		// 回退
		case 0:
			goBack();
			break;
		// 帮助
		case 1:
			intent = new Intent(getActivity(), PrimaryHelpActiivty.class);
			intent.putExtra("load_url", AppUrls.HELP_URL);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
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
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	protected Fragment createFragment(String type) {
		// The crosswalk fragment is chosen only when both the channel check and the "crossWalk"
		// type match; every other combination gets a plain web view fragment of this class.
		if (AppLifecycleHelper.isChannel(getActivity(), "fairland") && StringUtils.isEqual("crossWalk", type)) {
			return new PrimaryOutClazzCrossWalkFragment();
		} else {
			return new PrimaryOutClazzWebViewFragment();
		}
	}

	@Override
	protected boolean canGoBack() {
		// With backEnabled false this returns false without asking the base class; with it true
		// the base class decides.
		return backEnabled ? super.canGoBack() : backEnabled;
	}

	@Override
	protected void showExitConfirm() {
		// An already-showing dialog is closed before modalHolder is replaced, so repeated exit
		// requests never stack dialogs.
		if (modalHolder != null && modalHolder.isShowing()) {
			modalHolder.dismiss();
		}
		// A non-empty defaultTitle is used as the prompt; otherwise a fixed confirmation text is
		// shown.
		String title = StringUtils.isEmpty(defaultTitle) ? "确定退出吗？" : defaultTitle;
		modalHolder = DialogFactory.createDialog(getActivity(), title, "", new DialogHelper.DialogButtonListener() {
			@Override
			public void onClick() {
				exitPage();
			}
		}, new DialogHelper.DialogButtonListener() {
			@Override
			public void onClick() {
				// In full-screen mode, cancelling re-applies the layout-fullscreen and fullscreen
				// UI flags to the web view before closing the dialog.
				if (fullScreen && commonWebView != null) {
					commonWebView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
				}
				modalHolder.dismiss();
			}
		}, true);
		if (!modalHolder.isShowing()) {
			modalHolder.show();
		}
	}
	
	@Override
	public void onTitleChanged(String title) {
		super.onTitleChanged(title);
		// Records that the page supplied its own title, after the base class has handled it.
		titleChanged = true;
	}
}
