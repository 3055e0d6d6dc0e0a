/*
 * Static factories for the module's dialogs: alert dialogs with one or two buttons, a loading
 * dialog, and an error alert raised on the top activity. Each call builds a new instance, and none
 * is cached.
 */
package com.Vellavio.mobile.homework.library.view;

import android.app.Dialog;
import android.content.Context;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.sybelio.activity.ActivityManager;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.utils.ContextProvider;

/**
 * <h1>弹窗类</h1>
 */
public final class StudentDialog {
	/**
	 * 获取仅一个按钮的提示框
	 */
	public static synchronized StudentNormalAlertDialog getSingleAlertDialog(Context context, String message,
			DialogFactory.ConfirmListener confirmListener, boolean cancel_Touch_Outside, String btn_txt) {
		// Single-button form: empty title, no cancel listener and empty cancel text.
		StudentNormalAlertDialog baseDialog = new StudentNormalAlertDialog(context, "", message, confirmListener, null,
				cancel_Touch_Outside, btn_txt, "");
		return baseDialog;
	}

	public static synchronized StudentNormalAlertDialog getAlertDialog(Context context, String message,
			DialogFactory.ConfirmListener confirmListener, DialogFactory.ConfirmListener cancelListener,
			boolean cancel_Touch_Outside, String confirmBtnTxt, String cancelBtnTxt) {
		StudentNormalAlertDialog baseDialog = new StudentNormalAlertDialog(context, "", message, confirmListener,
				cancelListener, cancel_Touch_Outside, confirmBtnTxt, cancelBtnTxt);
		return baseDialog;
	}

	public static synchronized Dialog getLoadingDialog(Context context, String msg) {
		// Uses the transparentDialog style, cannot be cancelled by an outside touch, and has no
		// cancel listener.
		return new StudentLoadingDialog(context, R.style.transparentDialog, msg, false, null);
	}

	/**
	 * Callable off the UI thread: the dialog is built and shown inside runOnUiThread on the
	 * current top activity, and nothing happens when there is no top activity.
	 */
	public static void showErrorDialog(final String errorMessage, final boolean isToLogin) {
		if (null == ActivityManager.getInstance().getTopActivity()) {
			return;
		} else {
			ActivityManager.getInstance().getTopActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						StudentNormalAlertDialog mAlertDialog = StudentDialog.getSingleAlertDialog(ActivityManager
								.getInstance().getTopActivity(), errorMessage, new DialogFactory.ConfirmListener() {
							@Override
							public void onClick() {
								// Confirming opens the login screen through ActivityJumpManager
								// only when isToLogin is true; otherwise the confirm callback does
								// nothing.
								if (isToLogin) {
									ActivityJumpManager
											.jumpLoginActivity(ContextProvider.getApplicationContext());
								}
							}
						}, false, "\u786e\u5b9a");
						if (!mAlertDialog.isShowing()) {
							mAlertDialog.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}

}
