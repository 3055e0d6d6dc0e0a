/*
 * Builds a confirmation dialog 270 dp wide with an optional title, message and tip line, plus one
 * or two buttons. Every constructor funnels into the ten-argument one, which only stores texts,
 * listeners and flags. onCreate inflates the layout and applies them. So setTipSpannableString
 * must be called before the dialog is first shown, while setTitleSingleLine and
 * getAlertMessageTextView only see views after onCreate has bound them. Pressing either button
 * dismisses the dialog first and then runs that button's listener.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * 描述:提示弹框
 */
public class PrimaryNormalAlertDialog extends BaseDialog {

    /**
     * These view references stay null until onCreate runs; the public methods that touch them
     * depend on that order.
     */
    private CustomTextView mPositiveButton;
    private CustomTextView mNegativeButton;
    private CustomTextView mAlertTip;
    private TextView mAlertDialogMsgTextView;
    private TextView mAlertDialogTitleTextView;
    private String mPositiveText;// 确认按钮string
    private String mNegativeText;// 取消按钮string
    private String mAlertDialogMsg;// 文字内容
    private String mTitle;// title
    private DialogFactory.ConfirmListener mPositiveListener;
    private DialogFactory.ConfirmListener mNegativeListener;
    private boolean mIsCancelable;
    private boolean mIsLeftGravity;
    /**
     * Null means no tip line; it is read only in onCreate, so setting it after the dialog has been
     * created changes nothing on screen.
     */
    private SpannableString mTipSpannableString = null;
    private DialogFactory.ConfirmListener mTipListener;
    private View v_line_space;

    public PrimaryNormalAlertDialog(Context context, String title, String alertDialogMsg,
                                    DialogFactory.ConfirmListener positiveListener,
                                    DialogFactory.ConfirmListener negativeListener, boolean isCancelable) {

        // Defaults: no custom button texts (stored as empty strings), low priority and a centred
        // message.
        this(context, title, alertDialogMsg, positiveListener, negativeListener, isCancelable, null, null, DialogPriority.LOW, false);
    }

    public PrimaryNormalAlertDialog(Context context, String title, String alertDialogMsg,
                                    DialogFactory.ConfirmListener positiveListener,
                                    DialogFactory.ConfirmListener negativeListener, boolean isCancelable, boolean isLeftGravity, String mPositiveText, String mNegativeText) {

        this(context, title, alertDialogMsg, positiveListener, negativeListener, isCancelable, mPositiveText, mNegativeText, DialogPriority.LOW, isLeftGravity);
    }

    public PrimaryNormalAlertDialog(Context context, String title, String alertDialogMsg, DialogFactory.ConfirmListener positiveListener,
                                    DialogFactory.ConfirmListener negativeListener, boolean isCancelable, String mPositiveText, String mNegativeText) {

        this(context, title, alertDialogMsg, positiveListener, negativeListener, isCancelable, mPositiveText, mNegativeText, DialogPriority.LOW, false);
    }

    /**
     * Null or empty button texts are normalised to "" here. onCreate can then always call setText
     * with a non-null value, which replaces any text the layout itself defines.
     */
    public PrimaryNormalAlertDialog(Context context, String title, String alertDialogMsg,
                                    DialogFactory.ConfirmListener positiveListerner,
                                    DialogFactory.ConfirmListener negativeListerner, boolean isCancelable, String mPositiveText, String mNegativeText, DialogPriority priority, boolean isLeftGravity) {
        super(context, R.style.primary_normal_tran_dialog_style, priority);
        this.mTitle = title;
        this.mAlertDialogMsg = alertDialogMsg;
        this.mPositiveText = Utils.isStringEmpty(mPositiveText) ? "" : mPositiveText;
        this.mNegativeText = Utils.isStringEmpty(mNegativeText) ? "" : mNegativeText;
        this.mPositiveListener = positiveListerner;
        this.mNegativeListener = negativeListerner;
        this.mIsCancelable = isCancelable;
        this.mIsLeftGravity = isLeftGravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's XML layout params are not applied; the params
        // built below take their place.
        View v = LayoutInflater.from(ContextProvider.getApplicationContext()).inflate(R.layout.primary_normal_alert_dialog, null, false);

        // Width is 270 dp converted to pixels by Utils.dip2px, and height follows the content.
        LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(Utils.dip2px(270), LinearLayout.LayoutParams.WRAP_CONTENT);
        vl.gravity = Gravity.CENTER;
        super.setContentView(v, vl);
        super.setCancelable(mIsCancelable);

        // The window gets the same 270 dp width so that window and content view agree; getWindow
        // can return null, hence the check.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(Utils.dip2px(270), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPositiveButton = (CustomTextView) findViewById(R.id.primary_normal_custom_alert_dialog_positive_button);
        mNegativeButton = (CustomTextView) findViewById(R.id.primary_normal_custom_alert_dialog_negative_button);
        mAlertDialogTitleTextView = (TextView) findViewById(R.id.primary_normal_alert_title_text);
        mAlertDialogMsgTextView = (TextView) findViewById(R.id.primary_normal_custom_alert_dialog_msg_text);
        mAlertTip = (CustomTextView) findViewById(R.id.primary_normal_custom_alert_dialog_tip_text);
        v_line_space = findViewById(R.id.v_line_space);
        // Only the message is affected; a true flag aligns it left, otherwise it is centred.
        if (mIsLeftGravity) {
            mAlertDialogMsgTextView.setGravity(Gravity.LEFT);
        } else {
            mAlertDialogMsgTextView.setGravity(Gravity.CENTER);
        }

        // An empty or null title hides both the title view and v_line_space, so neither takes up
        // room at the top.
        if (Utils.isStringEmpty(mTitle)) {
            mAlertDialogTitleTextView.setVisibility(View.GONE);
            v_line_space.setVisibility(View.GONE);
        } else {
            mAlertDialogTitleTextView.setText(mTitle);
            v_line_space.setVisibility(View.VISIBLE);
        }
        // ScrollingMovementMethod lets the message text scroll when it is taller than its view,
        // instead of being cut off.
        if (Utils.isStringEmpty(mAlertDialogMsg)) {
            mAlertDialogMsgTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
            mAlertDialogMsgTextView.setMovementMethod(new ScrollingMovementMethod());
        }

        // The tip listener is looked up when the tip is clicked, not when it is bound, so
        // setTipListener may also be called after the dialog is shown.
        if (mTipSpannableString != null) {
            mAlertTip.setVisibility(View.VISIBLE);
            mAlertTip.setText(mTipSpannableString);
            mAlertTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTipListener != null) {
                        mTipListener.onClick();
                    }
                }
            });

        } else {
            // Clearing the click listener keeps the hidden tip inert.
            mAlertTip.setVisibility(View.GONE);
            mAlertTip.setOnClickListener(null);
        }

        // The dialog is dismissed before the listener runs, so anything the listener opens appears
        // after this dialog has gone. The positive button is shown even with a null listener, and
        // then it only dismisses.
        mPositiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PrimaryNormalAlertDialog.this.dismiss();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick();
                }
            }
        });
        // A null negative listener hides the negative button entirely; with a listener, the button
        // dismisses the dialog first and then calls it.
        if (mNegativeListener == null) {
            mNegativeButton.setVisibility(View.GONE);
        } else {
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrimaryNormalAlertDialog.this.dismiss();
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick();
                    }
                }
            });
        }

        // The texts were normalised in the constructor; an empty string leaves a button with no
        // label.
        mPositiveButton.setText(mPositiveText);
        mNegativeButton.setText(mNegativeText);
    }

    /**
     * mAlertDialogTitleTextView单行显示
     */
    public void setTitleSingleLine() {
        // Before onCreate this view is null and the call does nothing, so call it after show.
        if (mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setSingleLine(true);
            mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setTipSpannableString(SpannableString tipSpannableString) {
        this.mTipSpannableString = tipSpannableString;
    }

    public void setTipListener(DialogFactory.ConfirmListener tipListener) {
        this.mTipListener = tipListener;
    }

    /**
     * Returns null until onCreate has run.
     */
    public TextView getAlertMessageTextView() {
        return mAlertDialogMsgTextView;
    }
}
