/*
 * Loading dialog that hosts a StudentLoadingView and an optional message. Its show, dismiss and
 * cancel overrides toggle the loading view's visibility before delegating, and that toggle starts
 * or stops the view's frame animation.
 */
package com.Vellavio.mobile.homework.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class StudentLoadingDialog extends BaseDialog {
	private String mProgressDialogMsg;
	private boolean mIsCancelableOnTouchOut;
	private Context mContext;
	private CustomTextView mLoadingDialogMsgTextView;
	private StudentLoadingView loadingView;

	public StudentLoadingDialog(Context context, int theme, String progressMsg, boolean isCancelableOnTouchOutside,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, theme, DialogPriority.LOW);
		mContext = context;
		mProgressDialogMsg = progressMsg;
		mIsCancelableOnTouchOut = isCancelableOnTouchOutside;
		if (cancelListener != null) {
			this.setOnCancelListener(cancelListener);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_loading_dialog);
		setCanceledOnTouchOutside(mIsCancelableOnTouchOut);
		mLoadingDialogMsgTextView = (CustomTextView) findViewById(R.id.student_loading_view_text);
		loadingView = (StudentLoadingView) findViewById(R.id.student_loading_view);
		loadingView.setVisibility(View.VISIBLE);
		if (mProgressDialogMsg != null) {
			mLoadingDialogMsgTextView.setText(mProgressDialogMsg);
		}
		// The context must be an Activity, since it is cast here to become the owner activity.
		setOwnerActivity((Activity) mContext);
	}

	@Override
	public void dismiss() {
		// Hiding the loading view first stops its animation before the dialog goes away.
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		super.dismiss();
	}

	@Override
	public void cancel() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		super.cancel();
	}

	@Override
	public void show() {
		// loadingView is still null before onCreate has run; on a first show, onCreate makes it
		// visible instead.
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		super.show();
	}
}
