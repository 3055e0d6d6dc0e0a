/*
 * A confirmation dialog with an optional title, a message beside a toggleable check mark, and
 * positive and negative buttons. The constructor stores the texts, listeners and cancelable flag
 * and fills in default button labels; onCreate inflates the layout, binds the views and wires the
 * clicks. The positive button dismisses and then calls one of two listeners, depending on whether
 * the check mark is selected, and the mark starts selected. The negative button is shown only when
 * a negative listener was given.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.library.dialogs.DialogFactory.ConfirmListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class PrimaryCheckAlertDialog extends BaseDialog {
	private CustomTextView mPositiveButton;
	private CustomTextView mNegativeButton;
	private TextView mAlertDialogTitleTextView;
	private String mTitle;
	private String mAlertDialogMsg;
	private LinearLayout mCheckLayout;
	private ImageView mCheckIv;
	private TextView mCheckTxt;

	private SpannableString mTipSpannableString = null;
	private String mPositiveText;
	private String mNegativeText;
	private boolean mIsCancelable;
	/**
	 * Runs on a positive click while the check mark is selected; mPositiveListener runs when it is
	 * not.
	 */
	private ConfirmListener mPositiveCheckedListener;
	private ConfirmListener mPositiveListener;
	private ConfirmListener mNegativeListener;
	private ConfirmListener mTipListener;

	public PrimaryCheckAlertDialog(Context context, String title, String msg,
			ConfirmListener positiveCheckedListener,
			ConfirmListener positiveListener, ConfirmListener negativeListener,
			boolean isCancelable) {
		// Delegates with no custom labels, so the defaults apply, and DialogPriority.LOW.
		this(context, title, msg, positiveCheckedListener, positiveListener,
				negativeListener, isCancelable, null, null, DialogPriority.LOW);
	}

	public PrimaryCheckAlertDialog(Context context, String title, String msg,
			ConfirmListener positiveCheckedListener,
			ConfirmListener positiveListener, ConfirmListener negativeListener,
			boolean isCancelable, String positiveText, String negativeText,
			DialogPriority priority) {
		super(context, R.style.primary_normal_tran_dialog_style, priority);
		mTitle = title;
		mAlertDialogMsg = msg;
		// A label that Utils.isStringEmpty reports empty is replaced by a fixed default label.
		if (Utils.isStringEmpty(positiveText)) {
			positiveText = "确定";
		}

		if (Utils.isStringEmpty(negativeText)) {
			negativeText = "取消";
		}

		mPositiveText = positiveText;
		mNegativeText = negativeText;
		mPositiveCheckedListener = positiveCheckedListener;
		mPositiveListener = positiveListener;
		mNegativeListener = negativeListener;
		mIsCancelable = isCancelable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LayoutInflater.from(
				ContextProvider.getApplicationContext()).inflate(
				R.layout.primary_normal_alert_dialog_check, null, false);
		// The 270dp width is applied both to the content parameters and to the window layout, with
		// the height wrapping the content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				Utils.dip2px(270), LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		super.setContentView(view, params);
		super.setCancelable(mIsCancelable);
		Window window = getWindow();
		if (window != null) {
			window.setLayout(Utils.dip2px(270), LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		mPositiveButton = (CustomTextView) findViewById(R.id.primary_normal_custom_alert_dialog_positive_button);
		mNegativeButton = (CustomTextView) findViewById(R.id.primary_normal_custom_alert_dialog_negative_button);
		mAlertDialogTitleTextView = (TextView) findViewById(R.id.primary_normal_alert_title_text);
		mCheckLayout = (LinearLayout) findViewById(R.id.primary_normal_custom_alert_dialog_msg_check);
		mCheckIv = (ImageView) findViewById(R.id.primary_normal_custom_alert_dialog_msg_check_img);
		mCheckTxt = (TextView) findViewById(R.id.primary_normal_custom_alert_dialog_msg_check_text);

		if (Utils.isStringEmpty(mTitle)) {
			mAlertDialogTitleTextView.setVisibility(View.GONE);
		} else {
			mAlertDialogTitleTextView.setText(mTitle);
		}
		// With no message the check row is hidden, but the mark stays selected, so the positive
		// button still goes to the checked listener.
		if (Utils.isStringEmpty(mAlertDialogMsg)) {
			mCheckLayout.setVisibility(View.GONE);
		} else {
			mCheckLayout.setVisibility(View.VISIBLE);
			mCheckTxt.setText(mAlertDialogMsg);
		}
		mCheckIv.setSelected(true);

		// Each tap flips the selection and logs a statistics event.
		mCheckLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCheckIv.isSelected()) {
					mCheckIv.setSelected(false);

				} else {
					mCheckIv.setSelected(true);
				}
				StudentStatisticsManager.onEventInfo("m_COtqUSa5AQ",
						"logout_clearlogin_click");

			}
		});

		mPositiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so the listener sees it
				// closed.
				dismiss();
				if (mCheckIv.isSelected()) {
					if (mPositiveCheckedListener != null) {
						mPositiveCheckedListener.onClick();
					}

				} else {
					if (mPositiveListener != null) {
						mPositiveListener.onClick();
					}

				}

			}
		});
		// Without a negative listener the button is hidden, though its label is still set below.
		if (mNegativeListener == null) {
			mNegativeButton.setVisibility(View.GONE);
		} else {
			mNegativeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					if (mNegativeListener != null) {
						mNegativeListener.onClick();
					}
				}
			});
		}

		mPositiveButton.setText(mPositiveText);
		mNegativeButton.setText(mNegativeText);

	}
}
