/*
 * Shows a confirmation dialog with a title, a message and one button, built from a layout that
 * defaults to base_custom_confirm_dialog. The shorter constructors fill in defaults and end in the
 * seven-argument one, which only stores the values. Views are looked up and filled in onCreate, so
 * setLayoutId and the stored fields matter only if set before the dialog is first created.
 * Pressing the button cancels the dialog and then calls the optional ConfirmListener.
 */
package com.sybelio.library.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.library.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class CustomConfirmDialog extends BaseDialog {
	private boolean mIsCancelable = false;

	private DialogFactory.ConfirmListener mConfirmListener;

	private String mTitle;

	private String mConfirmDialogMsg;

	private TextView mConfirmTitleView;

	private TextView mConfirmDialogMsgTextView;

	private Button mPositiveButton;

	/**
	 * Zero means no layout was chosen, and onCreate then falls back to the default confirm layout.
	 */
	private int mLayout_id = 0;

	public CustomConfirmDialog(Context context, String title, String msg) {
		this(context, title, msg, false, R.layout.base_custom_confirm_dialog, null);
	}

	public CustomConfirmDialog(Context context, String title, String msg, boolean isCancelable, DialogFactory.ConfirmListener confirmListener) {
		this(context, title, msg, isCancelable, R.layout.base_custom_confirm_dialog, confirmListener);
	}

	public CustomConfirmDialog(Context context, String title, String msg, boolean isCancelable, int layout_id, DialogFactory.ConfirmListener confirmListener) {
		this(context, title, msg, isCancelable, layout_id, confirmListener, DialogPriority.LOW);
	}

	/**
	 * The value is read only in onCreate, so a change after the dialog has been created does not
	 * swap the layout.
	 */
	public void setLayoutId(int layoutId) {
		this.mLayout_id = layoutId;
	}

	public CustomConfirmDialog(Context context, String title, String msg, int layout_id, DialogFactory.ConfirmListener confirmListener) {
		this(context, title, msg, false, layout_id, confirmListener);
	}

	/**
	 * Every other constructor ends here with its defaults; the priority goes to BaseDialog and the
	 * rest is stored for onCreate.
	 */
	public CustomConfirmDialog(Context context, String title, String msg, boolean isCancelable, int layout_id, DialogFactory.ConfirmListener confirmListener,
			DialogPriority priority) {
		super(context, priority);
		mTitle = title;
		mConfirmDialogMsg = msg;
		mIsCancelable = isCancelable;
		mLayout_id = layout_id;
		mConfirmListener = confirmListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mLayout_id == 0) {
			mLayout_id = R.layout.base_custom_confirm_dialog;
		}
		super.setContentView(mLayout_id);
		super.setTitle(mTitle);
		// With mIsCancelable false the back key does not close the dialog, but the button still
		// does through cancel().
		super.setCancelable(mIsCancelable);
		mPositiveButton = (Button) findViewById(R.id.base_custom_confirm_dialog_button);
		mPositiveButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs; with a null listener the button only
				// closes the dialog.
				cancel();
				if (null != mConfirmListener) {
					mConfirmListener.onClick();
				}
			}
		});
		mConfirmDialogMsgTextView = (TextView) findViewById(R.id.base_custom_confirm_dialog_msg_text);
		if (null != mConfirmDialogMsgTextView) {
			mConfirmDialogMsgTextView.setText(mConfirmDialogMsg);
		}

		// Gravity follows the line count the TextView reports at this point: exactly 1 centers the
		// text, and any other count, 0 included, aligns it left.
		if (null != mConfirmDialogMsgTextView) {
			if (mConfirmDialogMsgTextView.getLineCount() == 1) {
				mConfirmDialogMsgTextView.setGravity(Gravity.CENTER);
			} else {
				mConfirmDialogMsgTextView.setGravity(Gravity.LEFT);
			}
		}
		// Lets a message longer than its TextView be scrolled by touch.
		if (null != mConfirmDialogMsgTextView)
			mConfirmDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		mConfirmTitleView = (TextView) findViewById(R.id.base_confirm_title_text);
		if (null != mConfirmTitleView) {
			mConfirmTitleView.setText(mTitle);
		}
	}

}
