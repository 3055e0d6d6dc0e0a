/*
 * Shows an image-code dialog built on a chosen layout, with a confirm button and an optional close
 * icon. The constructors record title, context, listeners, cancelability and priority. onCreate
 * then applies the layout picked by initLayout, sets the window title and cancelability,
 * optionally replaces the confirm button's background, and wires the close icon to dismiss. The
 * confirm button does not close the dialog itself; it only calls the positive listener, which
 * decides what happens next. Everything onCreate reads must be set before the dialog is first
 * shown.
 */
package com.sybelio.library.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.R;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class CommonImageCodeAlertDialog extends BaseDialog {

	private Button mInputMsgCodeBtn;
	private String mInputMsgCodeBtnText;
	private TextView mTitleView;
	private String mTitle;
	private ImageView mCancelBtn;
	private Context mContext;
	private EditText mEditTextView;

	/**
	 * ConfirmListener callbacks take no arguments, unlike View.OnClickListener.
	 */
	private DialogFactory.ConfirmListener mPositiveListener;
	private DialogFactory.ConfirmListener mNegativeListener;
	/**
	 * Stored by the constructor and applied in onCreate through setCancelable, which controls
	 * whether back or an outside touch may close the dialog.
	 */
	private boolean mIsCancelable;
	private TextView mRefreshView;
	private String mRefreshMsg;
	private AutoDownloadImgView mImageCodeView;

	/**
	 * 按钮背景选择器ID
	 */
	private int mButtonDrawableBg = 0;

	/**
	 * 自定义layout
	 */
	private int mLayout = R.layout.base_image_code_dialog;

	/**
	 * 确定按钮字体大小
	 */
	private int mPosBtnFontSize = 0;

	/**
	 * 取消按钮字体大小
	 */
	private int mNegBtnFontSize = 0;

	/**
	 * 标题字体大小
	 */
	private int mTitleFontSize = 0;

	/**
	 * message字体大小
	 */
	private int mMsgFontSize = 0;

	/**
	 * dialog最外层布局
	 */
	private View mDilaogBglayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		YrLogger.i("dialog factory", "on create custom alert dialog");
		super.onCreate(savedInstanceState);
		// Reads mLayout at creation time, so initLayout has effect only when called before the
		// first show.
		super.setContentView(mLayout);

		if (mContext != null) {
			mDilaogBglayout = LayoutInflater.from(mContext).inflate(mLayout, null, false);
		}
		// This calls the base dialog's window title, not this class's setTitle(String), which only
		// touches the stored text and the bound title view.
		super.setTitle(this.mTitle);

		super.setCancelable(mIsCancelable);
		// The layout, custom or default, must contain a Button with this id. A non-zero
		// mButtonDrawableBg replaces its background, and zero keeps the layout's own.
		mInputMsgCodeBtn = (Button) findViewById(R.id.base_image_code_ok);
		if (mButtonDrawableBg != 0) {
			mInputMsgCodeBtn.setBackgroundResource(mButtonDrawableBg);
		}
		// The close icon is optional. A layout without it simply gets no close handler.
		mCancelBtn = (ImageView) findViewById(R.id.base_dialog_close);
		if (mCancelBtn != null) {
			mCancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		// Does not dismiss. The dialog stays open after confirm unless the listener closes it.
		mInputMsgCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mPositiveListener != null) {
					mPositiveListener.onClick();
				}

			}
		});

	}
	
	/**
	 * The base dialog receives the priority. The context is kept for inflating the layout in
	 * onCreate.
	 */
	public CommonImageCodeAlertDialog(Context context, String title, DialogFactory.ConfirmListener positiveListener,
									  DialogFactory.ConfirmListener negativeListener, boolean isCancelable, String positiveText, String negativeText,
									  DialogPriority priority) {
		super(context, priority);

		this.mTitle = title;
		this.mContext = context;

		if (Utils.isStringEmpty(positiveText)) {
			positiveText = context.getString(R.string.base_pos_button_text);
		}

		if (Utils.isStringEmpty(negativeText)) {
			negativeText = context.getString(R.string.base_neg_button_text);
		}

		this.mPositiveListener = positiveListener;
		this.mNegativeListener = negativeListener;
		this.mIsCancelable = isCancelable;
	}
	
	public CommonImageCodeAlertDialog(Context context, String title, DialogFactory.ConfirmListener positiveListener,
									  DialogFactory.ConfirmListener negativeListener, boolean isCancelable) {
		// The shorter constructors chain here with default button labels and LOW priority.
		this(context, title, positiveListener, negativeListener, isCancelable, null, null, DialogPriority.LOW);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param positiveListener
	 * @param negativeListener
	 * @param isCancelable
	 * @param positiveText
	 * @param negativeText
	 */
	public CommonImageCodeAlertDialog(Context context, String title, final String msg,
									   DialogFactory.ConfirmListener positiveListener, DialogFactory.ConfirmListener negativeListener, boolean isCancelable, String positiveText,
									   String negativeText) {
		this(context, title, positiveListener, negativeListener, isCancelable, positiveText, negativeText, DialogPriority.LOW);
	}

	public CommonImageCodeAlertDialog(Context context, String title, DialogFactory.ConfirmListener positiveListener, boolean isCancelable) {
		// Without listeners the confirm button does nothing, and the dialog closes only through
		// the close icon or cancel.
		this(context, title, positiveListener, null, isCancelable);
	}

	public CommonImageCodeAlertDialog(Context context, String title, boolean isCancelable) {
		this(context, title, null, null, isCancelable);
	}

	/**
	 * 自定义dialog的layout
	 * @param layout 
	 */
	public void initLayout(int layout) {
		// A zero id restores the default image-code layout.
		if (layout == 0) {
			mLayout = R.layout.base_image_code_dialog;
		} else {
			mLayout = layout;
		}
	}


	/**
	 * 标题重设(本方法要放在show后调用)
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// Before the title view is bound, only the stored text changes. getTitle reads that stored
		// text.
		if (mTitleView != null) {
			mTitleView.setText(title);
		}
		this.mTitle = title;
	}

	/**
	 * 刷新文案(本方法要放在show后调用)
	 * 
	 * @param message
	 */
	public void setRefreshMessage(String message) {
		// Updates the refresh view only if one is bound, and always keeps the text in mRefreshMsg.
		if (mRefreshView != null) {
			mRefreshView.setText(message);
		}
		this.mRefreshMsg = message;
	}

	/**
	 * 获取title
	 * 
	 * @return
	 */
	public String getTitle() {
		return this.mTitle;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void show() {
		// The first show triggers onCreate, which is where all stored settings are read.
		super.show();
	}

	/**
	 * 设置确定按钮字体大小,方法要在show之前调用
	 * 
	 * @param fontSize
	 */
	public void setPosBtnFontSize(int fontSize) {
		// Like the other size setters below, this only stores the value in a field.
		this.mPosBtnFontSize = fontSize;
	}

	/**
	 * 设置取消按钮字体大小,方法要在show之前调用
	 * 
	 * @param fontSize
	 */
	public void setNegBtnFontSize(int fontSize) {
		this.mNegBtnFontSize = fontSize;
	}

	/**
	 * 设置标题文字大小,方法要在show之前调用
	 * 
	 * @param fontSize
	 */
	public void setTitleFontSize(int fontSize) {
		this.mTitleFontSize = fontSize;
	}

	/**
	 * 设置消息文字大小,方法要在show之前调用
	 * 
	 * @param fontSize
	 */
	public void setMsgFontSize(int fontSize) {
		this.mMsgFontSize = fontSize;
	}

}
