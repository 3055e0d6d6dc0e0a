/*
 * Builds a configurable alert with a title, a scrollable message, confirm and cancel buttons and a
 * separator line. The constructors choose the default layout and view ids through initLayout(0)
 * and replace empty button labels with string resources. The layout, drawable, text, listener and
 * font-size setters only store values, and onCreate reads them all once when the dialog is first
 * created. onCreate finds each view by its stored id, hides empty texts, hides the cancel button
 * when there is no negative listener, hides the separator unless both texts exist, and applies
 * non-zero font sizes in pixels. After creation, setTitle, setMessage and setTitleSingleLine
 * change the live views directly.
 */
package com.sybelio.library.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.library.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * 自定义一个样式的AlertDialog
 */

public class CustomAlertDialog extends BaseDialog {

    private Button mPositiveButton;
    /**
     * View ids are resolved by findViewById in onCreate, so they must name views inside mLayout.
     * initLayout sets them all together.
     */
    private int mPositiveButtonID;
    private Button mNegativeButton;
    private int mNegativeButtonID;
    private TextView mAlertDialogTitleTextView;
    private int mAlertDialogTitleTextViewID;
    private TextView mAlertDialogMsgTextView;
    private int mAlertDialogMsgTextViewID;
    private String mAlertDialogMsg;
    private String mTitle;

    private int mSeperatorViewID;

    private View mSeperatorView;

    /**
     * After the constructor these are never empty, because empty labels become string resources.
     * The setters may still store any value.
     */
    private String mPositiveText;
    private String mNegativeText;

    /**
     * 自定义layout
     */
    private int mLayout = 0;

    /**
     * 确定按钮背景选择器
     */
    private Drawable mPositiveButtonDrawable = null;

    /**
     * 取消按钮背景选择器
     */
    private Drawable mNegativeButtonDrawable = null;

    /**
     * 确定按钮字体大小
     */
    private int mPosBtnFontSize = 0;

    /**
     * 为true时点击确定按钮后dialog不自动关闭
     */
    private boolean mIsClickShowing = false;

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
     * 按钮居中
     */
    private boolean mGravityBySelf = false;

    /**
     * 监听
     */
    private DialogFactory.ConfirmListener mPositiveListener;
    /**
     * A null negative listener hides the cancel button in onCreate. A null positive listener
     * leaves confirm only closing the dialog.
     */
    private DialogFactory.ConfirmListener mNegativeListener;

    private boolean mIsCancelable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YrLogger.i("dialog factory", "on create custom alert dialog");
        super.onCreate(savedInstanceState);

        // mLayout is never zero here, because every constructor calls initLayout(0) first.
        super.setContentView(mLayout);
        super.setTitle(mTitle);
        super.setCancelable(mIsCancelable);

        // Both buttons must exist in the layout and be Buttons, since later steps use them without
        // a null check.
        mPositiveButton = (Button) findViewById(mPositiveButtonID);
        mNegativeButton = (Button) findViewById(mNegativeButtonID);
        // A null drawable keeps the background defined in the layout.
        if (mPositiveButtonDrawable != null) {
            mPositiveButton.setBackgroundDrawable(mPositiveButtonDrawable);
        }
        if (mNegativeButtonDrawable != null) {
            mNegativeButton.setBackgroundDrawable(mNegativeButtonDrawable);
        }

        mAlertDialogMsgTextView = (TextView) findViewById(mAlertDialogMsgTextViewID);
        // An empty message hides its view. The scrolling movement method lets long text scroll
        // inside the dialog.
        if (Utils.isStringEmpty(mAlertDialogMsg)) {
            mAlertDialogMsgTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
        }
        mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        mAlertDialogTitleTextView = (TextView) findViewById(mAlertDialogTitleTextViewID);
        if (Utils.isStringEmpty(mTitle)) {
            mAlertDialogTitleTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogTitleTextView.setText(mTitle);
        }

        // Dismisses only when mIsClickShowing is false. With setIsClickShowing(true) the dialog
        // stays open, so the listener can check input and close it itself.
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsClickShowing) {
                    dismiss();
                }

                if (mPositiveListener != null) {
                    mPositiveListener.onClick();
                }
            }
        });

        // This visibility is fixed at creation. Setting a negative listener after show does not
        // bring the button back.
        if (mNegativeListener == null) {
            mNegativeButton.setVisibility(View.GONE);
        } else {
            // The cancel button closes the dialog whether or not mIsClickShowing is set, then runs
            // the listener read at click time.
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mIsClickShowing) {
                        dismiss();
                    }

                    dismiss();

                    if (mNegativeListener != null) {
                        mNegativeListener.onClick();
                    }
                }
            });
        }
        // The labels are set after the click wiring. The negative label is applied even when that
        // button is hidden.
        mPositiveButton.setText(mPositiveText);
        mNegativeButton.setText(mNegativeText);
        // The separator is optional. When either text is empty it is hidden; otherwise it keeps
        // the visibility set in the layout. For example, title "Hi" with an empty message gives
        // GONE.
        mSeperatorView = (View) findViewById(mSeperatorViewID);
        if (mSeperatorView != null) {
            if (Utils.isStringEmpty(mTitle) || Utils.isStringEmpty(mAlertDialogMsg)) {
                mSeperatorView.setVisibility(View.GONE);
            }
        }

        // Sizes are raw pixels, not scaled units, so 42 means 42 pixels on any screen density.
        // Zero keeps the layout's own size.
        if (mPosBtnFontSize != 0 && mPositiveButton != null) {
            mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPosBtnFontSize);
        }

        if (mNegBtnFontSize != 0 && mNegativeButton != null) {
            mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNegBtnFontSize);
        }

        if (mTitleFontSize != 0 && mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleFontSize);
        }

        if (mMsgFontSize != 0 && mAlertDialogMsgTextView != null) {
            mAlertDialogMsgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsgFontSize);
        }
    }

    public CustomAlertDialog(Context context, String title, String msg, DialogFactory.ConfirmListener positiveListener,
                             DialogFactory.ConfirmListener negativeListener, boolean isCancelable, String positiveText, String negativeText,
                             DialogPriority priority) {
        super(context, priority);
        // Sets the default layout and ids first, so a later initLayout call made before show can
        // still replace them.
        initLayout(0);

        mTitle = title;
        mAlertDialogMsg = msg;

        // Empty or missing labels fall back to the library's default confirm and cancel strings.
        if (Utils.isStringEmpty(positiveText)) {
            positiveText = context.getString(R.string.base_pos_button_text);
        }

        if (Utils.isStringEmpty(negativeText)) {
            negativeText = context.getString(R.string.base_neg_button_text);
        }

        mPositiveText = positiveText;
        mNegativeText = negativeText;

        mPositiveListener = positiveListener;
        mNegativeListener = negativeListener;
        mIsCancelable = isCancelable;
    }

    public CustomAlertDialog(Context context, String title, String msg, DialogFactory.ConfirmListener positiveListener,
                             DialogFactory.ConfirmListener negativeListener, boolean isCancelable) {
        // Null labels and LOW priority, so the main constructor fills in the default labels.
        this(context, title, msg, positiveListener, negativeListener, isCancelable, null, null, DialogPriority.LOW);
    }

    public CustomAlertDialog(Context context, String title, String msg, DialogFactory.ConfirmListener positiveListener, boolean isCancelable) {
        // Without a negative listener the cancel button is hidden, leaving a single confirm
        // button.
        this(context, title, msg, positiveListener, null, isCancelable);
    }

    public CustomAlertDialog(Context context, String title, String msg, boolean isCancelable) {
        this(context, title, msg, null, null, isCancelable);
    }

    public CustomAlertDialog(Context context, String title, String msg, DialogFactory.ConfirmListener positiveListener,
                             DialogFactory.ConfirmListener negativeListener, boolean isCancelable, String positiveText, String negativeText) {
        this(context, title, msg, positiveListener, negativeListener, isCancelable, positiveText, negativeText, DialogPriority.LOW);
    }

    /**
     * 自定义dialog的layout
     *
     * @param layout
     */
    public void initLayout(int layout) {
        // Both branches pass the default view ids, so a custom layout given here must reuse those
        // ids. The six-argument overload allows other ids.
        if (layout == 0) {
            mLayout = R.layout.base_custom_alert_dialog;
            initLayout(mLayout, R.id.base_custom_alert_dialog_positive_button, R.id.base_custom_alert_dialog_negative_button,
                    R.id.base_custom_alert_dialog_msg_text, R.id.base_alert_title_text, R.id.base_hori_black_line);
        } else {
            mLayout = layout;
            initLayout(this.mLayout, R.id.base_custom_alert_dialog_positive_button, R.id.base_custom_alert_dialog_negative_button,
                    R.id.base_custom_alert_dialog_msg_text, R.id.base_alert_title_text, R.id.base_hori_black_line);
        }
    }

    /**
     * 改variableLayoutId所对应的layout,对应其他控件也要改变id
     *
     * @param layoutID layoutID
     * @param positiveButtonID 确定按钮id
     * @param negativeButtonID 取消按钮id
     * @param alertDialogMsgTextViewID 内容id
     * @param alertDialogTitleTextViewID 标题id
     * @param seperatorViewID 分割线id
     */
    public void initLayout(int layoutID, int positiveButtonID, int negativeButtonID, int alertDialogMsgTextViewID,
                           int alertDialogTitleTextViewID, int seperatorViewID) {
        // Only records the ids and layout; they take effect when onCreate runs on the first show.
        mLayout = layoutID;
        mPositiveButtonID = positiveButtonID;
        mNegativeButtonID = negativeButtonID;
        mAlertDialogMsgTextViewID = alertDialogMsgTextViewID;
        mAlertDialogTitleTextViewID = alertDialogTitleTextViewID;
        mSeperatorViewID = seperatorViewID;
    }

    /**
     * 确定按钮和取消的背景选择器
     */
    public void initDrawable(Drawable positiveButtonDrawable, Drawable negativeButtonDrawable) {
        // Either argument may be null to keep that button's layout background.
        mPositiveButtonDrawable = positiveButtonDrawable;
        mNegativeButtonDrawable = negativeButtonDrawable;
    }

    /**
     * 重设确定按钮事件监听(本方法要放在show前调用)
     */
    public void setPositiveListener(DialogFactory.ConfirmListener positiveListener) {
        // The confirm handler reads this field at click time, so a change after show still
        // applies.
        this.mPositiveListener = positiveListener;
    }

    /**
     * 重设取消按钮事件监听(本方法要放在show前调用)
     */
    public void setNegativeListener(DialogFactory.ConfirmListener negativeListener) {
        // onCreate decides whether the cancel button is shown from this field, so set it before
        // show to make the button appear.
        this.mNegativeListener = negativeListener;
    }

    /**
     * 获取取消文字
     */
    public String getNegativeText() {
        return this.mNegativeText;
    }

    /**
     * 设置取消文字
     */
    public void setNegativeText(String negativeText) {
        // Stored only; the label is written to the button in onCreate.
        this.mNegativeText = negativeText;
    }

    /**
     * 重设确定文字，(本方法要放在show前调用)
     */
    public void setPositiveText(String positiveText) {
        this.mPositiveText = positiveText;
    }

    /**
     * 标题重设(本方法要放在show后调用)
     */
    public void setTitle(String title) {
        // Updates the live view once it exists. It does not make visible a title hidden in
        // onCreate because it was empty then.
        if (mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setText(title);
        }
        this.mTitle = title;
    }

    /**
     * 内容重设(本方法要放在show后调用)
     */
    public void setMessage(String message) {
        // Like setTitle, this changes the text but not visibility. A message hidden at creation
        // stays hidden.
        if (mAlertDialogMsgTextView != null) {
            mAlertDialogMsgTextView.setText(message);
        }
        this.mAlertDialogMsg = message;
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 获取内容
     */
    public String getAlertDialogMsg() {
        return mAlertDialogMsg;
    }

    /**
     * 获取确定按钮文字
     */
    public String getPositiveText() {
        return mPositiveText;
    }

    /**
     * 获取确定按钮监听
     */
    public DialogFactory.ConfirmListener getPositiveListener() {
        return mPositiveListener;
    }

    /**
     * 获取取消按钮监听
     */
    public DialogFactory.ConfirmListener getNegativeListener() {
        return mNegativeListener;
    }

    /**
     * 设置确定按钮字体大小,方法要在show之前调用
     *
     * @param fontSize
     */
    public void setPosBtnFontSize(int fontSize) {
        this.mPosBtnFontSize = fontSize;
    }

    /**
     * 设置确定按钮状态
     *
     * @param enable
     */
    public void setPosBtnEnable(boolean enable) {
        // mPositiveButton is assigned in onCreate, so this must be called after show.
        mPositiveButton.setEnabled(enable);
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

    /**
     * 设置按钮居中,方法要在show之前调用
     *
     * @param isBySelf
     */
    public void setGravityBySelf(boolean isBySelf) {
        this.mGravityBySelf = isBySelf;
    }

    /**
     * 获取提示信息控件
     */
    public TextView getAlertMessageTextView() {
        return mAlertDialogMsgTextView;
    }

    public boolean isClickShowing() {
        return mIsClickShowing;
    }

    /**
     * 为true时点击确定按钮后dialog不自动关闭
     *
     * @param isClickShowing
     */
    public void setIsClickShowing(boolean isClickShowing) {
        // Read on every confirm click, so it may be changed while the dialog is showing.
        this.mIsClickShowing = isClickShowing;
    }

    /**
     * dialog的标题设置为单行,超出部分显示...,方法在show后调用
     */
    public void setTitleSingleLine() {
        // Has an effect only after onCreate has bound the title view. Before that the call does
        // nothing.
        if (mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setSingleLine(true);
            mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
