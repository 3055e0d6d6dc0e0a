/*
 * Shows a progress dialog with an optional title, image and message and a cancel button, and
 * cancels itself after a timeout. The constructors chain to the eight-argument one, which stores
 * the settings and creates a Handler. Each show() restarts a delayed mCancelRunnable on that
 * Handler, and the runnable cancels the dialog if it is still showing when the delay ends.
 * onCreate fills the views from base_custom_progress_dialog.
 */
package com.sybelio.library.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class CustomProgressDialog extends BaseDialog {

	/**
	 * The default timeout is in milliseconds: 10 * 1000 = 10000, so 10 seconds.
	 */
	public static final int TIME_OUT = 10 * 1000;
	private boolean mIsCancelable = false;

	private String mTitle;

	private String mProgressDialogMsg;

	private ImageView mProgressDialogImageView;

	private TextView mProgressDialogMsgTextView;

	/**
	 * -1 means no image; onCreate hides the image view for any id of 0 or less.
	 */
	private int mImageResourceId = -1;
	private int mTimeOut;

	private Button mNegativeButton;

	private Context mContext;

	public CustomProgressDialog(Context context, String progressDialogMsg) {
		this(context, null, progressDialogMsg, false, -1, null, TIME_OUT);
	}

	public CustomProgressDialog(Context context, String title, String progressDialogMsg, boolean isCancelable,
			int imageResourceId, OnCancelListener onCancelListener, int timeOut) {
		this(context, title, progressDialogMsg, isCancelable, imageResourceId, onCancelListener, timeOut,
				DialogPriority.LOW);
	}

	public CustomProgressDialog(Context context, String title, String progressDialogMsg, boolean isCancelable,
			int imageResourceId, OnCancelListener onCancelListener, int timeOut, DialogPriority priority) {
		super(context, priority);
		mContext = context;
		mTitle = title;
		mProgressDialogMsg = progressDialogMsg;
		mIsCancelable = isCancelable;
		mImageResourceId = imageResourceId;
		if (onCancelListener != null) {
			super.setOnCancelListener(onCancelListener);
		}
		mTimeOut = timeOut;
		// Handler() binds to the Looper of the constructing thread, so the dialog must be built on
		// a thread that has one, such as the main thread.
		mHandler = new Handler();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.base_custom_progress_dialog);
		if (null != mTitle) {
			super.setTitle(mTitle);
		}
		super.setCancelable(mIsCancelable);
		mNegativeButton = (Button) findViewById(R.id.base_custom_progress_dialog_negative_button);
		// When the dialog is not cancelable the button is hidden and the back key is disabled, so
		// only the timeout or a call from code closes it.
		if (!mIsCancelable) {
			mNegativeButton.setVisibility(View.GONE);
		}
		mNegativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes through cancel(), so the OnCancelListener from the constructor also runs.
				cancel();
			}
		});
		mProgressDialogImageView = (ImageView) findViewById(R.id.base_custom_progress_dialog_image);
		if (mImageResourceId > 0) {
			mProgressDialogImageView.setImageResource(mImageResourceId);
		} else {
			mProgressDialogImageView.setVisibility(View.GONE);
		}
		mProgressDialogMsgTextView = (TextView) findViewById(R.id.base_custom_progress_dialog_msg_text);
		mProgressDialogMsgTextView.setText(mProgressDialogMsg);
		setOwnerActivity((Activity) mContext);

		YrLogger.i("DIALOG FACTORY PROGRESS DIALOG", "BEFORE DISMISS THREAD START");
	}

	private Handler mHandler;

	// Cancels the dialog once the timeout has passed while it is still showing
	private final Runnable mCancelRunnable = new Runnable() {

		@Override
		public void run() {
			YrLogger.i("dialog factory progress", "in post delay!");
			// dismiss() does not remove the pending runnable, so this check keeps it from
			// canceling a dialog that is already gone.
			if (isShowing()) {
				YrLogger.i("dialog factory progress", "in post delay, about to cancel!");
				CustomProgressDialog.this.cancel();
				YrLogger.i("dialog factory progress", "in post delay, canceled!");
			}
		}
	};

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
		YrLogger.i("DIALOG FACTORY", "SHOWING PROGRESS DIALOG");
		// Removing the runnable first keeps only one cancel pending. With the 10000 ms default,
		// showing at 0 s and again at 4 s cancels at 14 s.
		mHandler.removeCallbacks(mCancelRunnable);
		mHandler.postDelayed(mCancelRunnable, mTimeOut);
		super.show();
	}

}
