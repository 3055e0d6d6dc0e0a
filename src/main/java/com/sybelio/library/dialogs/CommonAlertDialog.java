/*
 * Shows an alert with a title, a message, a confirm button and an optional cancel button. The
 * constructors only store the texts and listeners. onCreate calls init to set the layout and find
 * the five views, then checks that all five are non-null. It hides the title or message when its
 * text is empty, shows the separator only when both texts exist, and wires the buttons so that
 * each one dismisses the dialog before running the caller's listener. A subclass that overrides
 * init must assign every view field itself, directly or through the setters.
 */
package com.sybelio.library.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.library.R;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;

public class CommonAlertDialog extends BaseDialog {

	/**
	 * The view fields are typed as TextView so an overridden init may bind any TextView as a
	 * button. The default init fills them with Buttons.
	 */
	private TextView mPositiveButton;
	private TextView mNegativeButton;
	private TextView mAlertDialogTitleTextView;
	private TextView mAlertDialogMsgTextView;
	/**
	 * A message or title that Utils.isStringEmpty reports as empty hides its TextView in onCreate
	 * instead of showing blank text.
	 */
	private String msg;
	private String title;
	private View mSeperatorView;
	/**
	 * A null positive listener still lets the confirm button close the dialog. A null negative
	 * listener hides the cancel button entirely.
	 */
	private View.OnClickListener mPositiveListener;
	private View.OnClickListener mNegativeListener;

	/**
	 * Leaves title, message and both listeners null, so the cancel button is hidden and the
	 * confirm button only dismisses.
	 */
	public CommonAlertDialog(Context context) {
		super(context);
	}

	/**
	 * 
	 * @param context
	 * @param title
	 *            弹出对话框标题
	 * @param msg
	 *            弹出对话框信息
	 */
	public CommonAlertDialog(Context context, String title, String msg) {
		super(context);
		this.title = title;
		this.msg = msg;
	}

	/**
	 * 
	 * @param context
	 * @param title
	 *            弹出对话框标题
	 * @param msg
	 *            弹出对话框信息
	 * @param positiveButtonClick
	 *            点击确定按钮要响应的事件
	 * @param negativeButtonClick
	 *            点击取消按钮要响应的事件
	 */
	public CommonAlertDialog(Context context, String title, String msg, View.OnClickListener positiveButtonClick,
			View.OnClickListener negativeButtonClick) {
		super(context);
		this.title = title;
		this.msg = msg;
		this.mPositiveListener = positiveButtonClick;
		this.mNegativeListener = negativeButtonClick;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init must run before the null check because it is what fills the view fields, either by
		// default or through a subclass override.
		init();

		// 子类覆写init时必须为所有控件赋值
		if (this.mPositiveButton == null || this.mNegativeButton == null || this.mAlertDialogMsgTextView == null
				|| this.mAlertDialogTitleTextView == null || this.mSeperatorView == null) {
			// Fails here at creation time, before any view is used, instead of failing on a null
			// view later in this method.
			throw new RuntimeException("if you extends CommonAlertDialoag,you must override 'init'");
		}

		if (Utils.isStringEmpty(msg)) {
			this.mAlertDialogMsgTextView.setVisibility(View.GONE);
		} else {
			this.mAlertDialogMsgTextView.setText(msg);
		}

		// Lets a long message scroll inside its TextView. It is applied even when the view is
		// hidden.
		this.mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

		if (Utils.isStringEmpty(title)) {
			this.mAlertDialogTitleTextView.setVisibility(View.GONE);
		} else {
			this.mAlertDialogTitleTextView.setText(title);
		}

		// The confirm button is always visible. Its handler reads mPositiveListener at click time
		// and passes on the clicked view.
		this.mPositiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				if (mPositiveListener != null) {
					mPositiveListener.onClick(v);
				}
			}
		});

		// With no negative listener the cancel button is removed, so a dialog built with the
		// three-argument constructor shows only the confirm button.
		if (mNegativeListener == null) {
			mNegativeButton.setVisibility(View.GONE);
		} else {
			mNegativeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					if (mNegativeListener != null) {
						mNegativeListener.onClick(v);
					}
				}
			});
		}

		// For example, title "Notice" with an empty msg gives GONE, and only a non-empty title and
		// message together give VISIBLE.
		if (!Utils.isStringEmpty(msg) && !Utils.isStringEmpty(title)) {
			this.mSeperatorView.setVisibility(View.VISIBLE);
		} else {
			this.mSeperatorView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化dialog布局。 <b>注意：子类继承，如果想要改变默认的样式，必须覆写这个方法。</b>
	 */
	public void init() {
		// Uses the base dialog's setContentView, so an overriding init must set its own content
		// before it looks up views.
		super.setContentView(R.layout.base_custom_alert_dialog);

		// Each id must exist in the layout and match the cast type. Otherwise the cast fails, or a
		// field stays null and onCreate throws.
		this.mPositiveButton = (Button) findViewById(R.id.base_custom_alert_dialog_positive_button);
		this.mNegativeButton = (Button) findViewById(R.id.base_custom_alert_dialog_negative_button);
		this.mAlertDialogMsgTextView = (TextView) findViewById(R.id.base_custom_alert_dialog_msg_text);
		this.mAlertDialogTitleTextView = (TextView) findViewById(R.id.base_alert_title_text);
		this.mSeperatorView = (View) findViewById(R.id.base_hori_black_line);
	}

	/**
	 * 获取mSeperatorView
	 */
	public View getmSeperatorView() {
		// Getters return null until onCreate has run init.
		return mSeperatorView;
	}

	/**
	 * 获取mPositiveButton
	 * 
	 */
	public TextView getmPositiveButton() {
		return mPositiveButton;
	}

	/**
	 * 获取mNegativeButton
	 * 
	 */
	public TextView getmNegativeButton() {
		return mNegativeButton;
	}

	/**
	 * 获取mAlertDialogMsgTextView
	 * 
	 */
	public TextView getmAlertDialogMsgTextView() {
		return mAlertDialogMsgTextView;
	}

	/**
	 * 获取mAlertDialogTitleTextView
	 * 
	 */
	public TextView getmAlertDialogTitleTextView() {
		return mAlertDialogTitleTextView;
	}

	/**
	 * 设置mPositiveButton
	 * 
	 */
	public void setmPositiveButton(TextView mPositiveButton) {
		// A view set before creation is replaced when the default init runs in onCreate. These
		// setters matter from an overridden init, or afterwards, but a view swapped in after
		// onCreate gets no listener or text.
		this.mPositiveButton = mPositiveButton;
	}

	/**
	 * 设置mNegativeButton
	 * 
	 */
	public void setmNegativeButton(TextView mNegativeButton) {
		this.mNegativeButton = mNegativeButton;
	}

	/**
	 * 设置mAlertDialogMsgTextView
	 * 
	 */
	public void setmAlertDialogMsgTextView(TextView mAlertDialogMsgTextView) {
		this.mAlertDialogMsgTextView = mAlertDialogMsgTextView;
	}

	/**
	 * 设置mAlertDialogTitleTextView
	 * 
	 */
	public void setmAlertDialogTitleTextView(TextView mAlertDialogTitleTextView) {
		this.mAlertDialogTitleTextView = mAlertDialogTitleTextView;
	}

	/**
	 * 设置mSeperatorView
	 * 
	 */
	public void setmSeperatorView(View mSeperatorView) {
		this.mSeperatorView = mSeperatorView;
	}
}
