/*
 * Shows a loading dialog holding a CustomProgressBar with an indeterminate drawable and an
 * optional message, styled with base_loading_dialog unless a theme is passed, at low priority. The
 * constructors chain to the six-argument one, which stores the settings and registers an optional
 * cancel listener. onCreate then inflates the layout, applies the drawable and message, and starts
 * the indicator. dismiss and cancel only log before deferring to BaseDialog.
 */
package com.sybelio.library.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.sybelio.library.R;
import com.sybelio.library.views.CustomProgressBar;
import com.sybelio.logger.YrLogger;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class CustomLoadingProgressDialog extends BaseDialog {

	private boolean mIsCancelableOnTouchOut = false;

	private String mProgressDialogMsg;

	private CustomProgressBar mLoadingDialogImageView;

	private TextView mLoadingDialogMsgTextView;

	private int mImageResourceId = R.drawable.base_default_normal_loading;

	/**
	 * Used for resource lookups and for setOwnerActivity, so it must be an Activity.
	 */
	private Context mContext;

	public CustomLoadingProgressDialog(Context context) {
		this(context, R.style.base_loading_dialog, null, false, R.drawable.base_default_normal_loading, null);
	}

	public CustomLoadingProgressDialog(Context context, String progressDialogMsg, OnCancelListener onCancelListener) {
		this(context, R.style.base_loading_dialog, progressDialogMsg, false, R.drawable.base_default_normal_loading,
				onCancelListener);
	}

	public CustomLoadingProgressDialog(Context context, int theme, String progressDialogMsg,
			OnCancelListener onCancelListener) {
		this(context, theme, progressDialogMsg, false, R.drawable.base_default_normal_loading, onCancelListener);
	}

	public CustomLoadingProgressDialog(Context context, int theme, String progressDialogMsg,
			boolean isCancelableOnTouchOut, int imageResourceId, OnCancelListener onCancelListener) {
		super(context, theme, DialogPriority.LOW);
		mContext = context;
		mProgressDialogMsg = progressDialogMsg;
		mIsCancelableOnTouchOut = isCancelableOnTouchOut;
		mImageResourceId = imageResourceId;
		// Only a non-null listener is registered; it runs when the dialog is canceled, not when it
		// is merely dismissed.
		if (onCancelListener != null) {
			setOnCancelListener(onCancelListener);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.base_custom_loading_progress_dialog);
		// Touching outside closes the dialog only when the caller passed true; the three shorter
		// constructors all pass false.
		setCanceledOnTouchOutside(mIsCancelableOnTouchOut);

		mLoadingDialogImageView = (CustomProgressBar) findViewById(R.id.base_loading_view_progressBar);
		// An id of 0 or less keeps the drawable the layout already gives the bar; the shorter
		// constructors pass base_default_normal_loading.
		if (mImageResourceId > 0) {
			Drawable customDrawable = mContext.getResources().getDrawable(mImageResourceId);
			mLoadingDialogImageView.setIndeterminateDrawable(customDrawable);
		} else {
			Drawable defaultDrawable = mLoadingDialogImageView.getIndeterminateDrawable();
			mLoadingDialogImageView.setIndeterminateDrawable(defaultDrawable);
		}

		mLoadingDialogImageView.startLoading();

		mLoadingDialogMsgTextView = (TextView) findViewById(R.id.base_loading_view_text);
		// A null message leaves whatever text the layout defines.
		if (null != mProgressDialogMsg) {
			mLoadingDialogMsgTextView.setText(mProgressDialogMsg);
		}
		// The cast throws ClassCastException unless the dialog was built with an Activity context.
		setOwnerActivity((Activity) mContext);

		YrLogger.i("DIALOG FACTORY PROGRESS DIALOG", "BEFORE DISMISS THREAD START");
	}

	@Override
	public void dismiss() {
		YrLogger.i("DIALOG FACTORY", "DISMISSING PROGRESS DIALOG");
		super.dismiss();
	}

	@Override
	public void cancel() {
		YrLogger.i("DIALOG FACTORY", "CANCELING PROGRESS DIALOG");
		super.cancel();
	}

	@Override
	public void show() {
		super.show();
	}

}
