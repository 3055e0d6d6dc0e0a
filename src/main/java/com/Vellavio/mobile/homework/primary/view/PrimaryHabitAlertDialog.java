/*
 * Builds a centered alert dialog with a title, a message, two optional hint lines, an optional
 * clickable tip and up to two buttons. The chained constructors all end in the widest one, which
 * stores the values and fills in default button labels. onCreate inflates the layout and binds
 * each stored value, hiding any view whose value is missing. Both buttons dismiss the dialog
 * before calling their listener. The tip text is read only in onCreate, so setTipSpannableString
 * must be called before the dialog is first shown. The view accessors return null until then.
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

public class PrimaryHabitAlertDialog extends BaseDialog {

    private CustomTextView mPositiveButton;
    private CustomTextView mNegativeButton;
    private TextView mAlertDialogMsgTextView;
    private TextView mAlertDialogTitleTextView;
    private CustomTextView mAlertTip;

    /**
     * Filled from headHint in onCreate and hidden when that string is empty.
     */
    private TextView mHeadHint;

    /**
     * Filled from showHint, the constructor's hint argument, and hidden when that string is empty.
     */
    private TextView makeUpHint;
    private String headHint;
    private String showHint;


    private String mPositiveText;
    private String mNegativeText;
    private String mTitle;
    private SpannableString mAlertDialogMsg;
    private DialogFactory.ConfirmListener mPositiveListener;
    private DialogFactory.ConfirmListener mNegativeListener;
    private boolean mIsCancelable;

    /**
     * Null keeps the tip view hidden; it must be set before onCreate to have any effect.
     */
    private SpannableString mTipSpannableString = null;
    private DialogFactory.ConfirmListener mTipListener;

    public PrimaryHabitAlertDialog(final Context context, final String title, final SpannableString msg,
                                   final DialogFactory.ConfirmListener positiveListener, final DialogFactory.ConfirmListener negativeListener, final boolean isCancelable) {
        // Null labels make the widest constructor use its default labels, and null hints hide both
        // hint views.
        this(context, title, msg, positiveListener, negativeListener, isCancelable, null, null, DialogPriority.LOW,null,null);
    }

    public PrimaryHabitAlertDialog(final Context context, final String title, final SpannableString msg,
                                   final DialogFactory.ConfirmListener positiveListener, final DialogFactory.ConfirmListener negativeListener, final boolean isCancelable,
                                   final String positiveText, final String negativeText) {
        this(context, title, msg, positiveListener, negativeListener, isCancelable, positiveText, negativeText, DialogPriority.LOW,null,null);
    }

    public PrimaryHabitAlertDialog(final Context context, final String title, final SpannableString msg,
                                   final DialogFactory.ConfirmListener positiveListener, final DialogFactory.ConfirmListener negativeListener, final boolean isCancelable,
                                   final String positiveText, final String negativeText,String showHint,String headHint) {
        this(context, title, msg, positiveListener, negativeListener, isCancelable, positiveText, negativeText, DialogPriority.LOW,showHint,headHint);
    }

    public PrimaryHabitAlertDialog(final Context context, final String title, final SpannableString msg,
                                   final DialogFactory.ConfirmListener positiveListener, final DialogFactory.ConfirmListener negativeListener, final boolean isCancelable,
                                   final String positiveText, final String negativeText, DialogPriority priority, String hint, String mHeadHint) {
        // The style and priority are passed to BaseDialog; every shorter constructor uses
        // DialogPriority.LOW.
        super(context, R.style.primary_normal_tran_dialog_style, priority);
        mTitle = title;
        mAlertDialogMsg = msg;
        String mPostiveTextString = positiveText;
        String mNegativeTextString = negativeText;
        // An empty or missing label is replaced with a fixed default, so both buttons always have
        // text. For example, a negativeText of "" shows the default cancel label.
        if (Utils.isStringEmpty(mPostiveTextString)) {
            mPostiveTextString = "确定";
        }
        if (Utils.isStringEmpty(mNegativeTextString)) {
            mNegativeTextString = "取消";
        }
        // hint goes to showHint (makeUpHint), and the String parameter mHeadHint goes to the
        // headHint field, not to the view of the same name.
        showHint = hint;
        headHint = mHeadHint;
        mPositiveText = mPostiveTextString;
        mNegativeText = mNegativeTextString;
        mPositiveListener = positiveListener;
        mNegativeListener = negativeListener;
        mIsCancelable = isCancelable;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, so the layout params passed to setContentView
        // below decide the root's size.
        View contentView = LayoutInflater.from(ContextProvider.getApplicationContext()).inflate(R.layout.primary_normal_alert_dialog, null, false);

        // The width is fixed at 270dp converted to pixels, and the height wraps the content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(270), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        super.setContentView(contentView, layoutParams);
        super.setCancelable(mIsCancelable);

        final Window window = getWindow();
        if (null != window) {
            // The window gets the same 270dp width so the dialog does not stretch to the window's
            // default width.
            window.setLayout(Utils.dip2px(270), LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        mPositiveButton = (CustomTextView) findViewById(R.id.primary_normal_custom_alert_dialog_positive_button);
        mNegativeButton = (CustomTextView) findViewById(R.id.primary_normal_custom_alert_dialog_negative_button);
        mAlertDialogTitleTextView = (TextView) findViewById(R.id.primary_normal_alert_title_text);
        mAlertDialogMsgTextView = (TextView) findViewById(R.id.primary_normal_custom_alert_dialog_msg_text);
        mAlertTip = (CustomTextView) findViewById(R.id.primary_normal_custom_alert_dialog_tip_text);
        makeUpHint  = (TextView) findViewById(R.id.makeUpHint);
        mHeadHint = (TextView) findViewById(R.id.headHint);
        // The view is shown or hidden in both branches, so it does not depend on the layout's
        // default visibility.
        if(!Utils.isStringEmpty(headHint)){
            mHeadHint.setVisibility(View.VISIBLE);
            mHeadHint.setText(headHint);
        }else {
            mHeadHint.setVisibility(View.GONE);
        }

        if(!Utils.isStringEmpty(showHint)){
            makeUpHint.setVisibility(View.VISIBLE);
            makeUpHint.setText(showHint);
        }else {
            makeUpHint.setVisibility(View.GONE);
        }

        // Only the empty case changes visibility; a non-empty title keeps whatever visibility the
        // layout gives it.
        if (Utils.isStringEmpty(mTitle)) {
            mAlertDialogTitleTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogTitleTextView.setText(mTitle);
        }

        // Only null hides the message; an empty SpannableString still leaves the view visible.
        if (null == mAlertDialogMsg) {
            mAlertDialogMsgTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
            // This lets a long message scroll inside the TextView instead of being clipped.
            mAlertDialogMsgTextView.setMovementMethod(new ScrollingMovementMethod());
        }

        if (null != mTipSpannableString) {
            mAlertTip.setVisibility(View.VISIBLE);
            mAlertTip.setText(mTipSpannableString);
            mAlertTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so setTipListener can still be
                    // called after the dialog is shown.
                    if (mTipListener != null) {
                        mTipListener.onClick();
                    }
                }
            });
        } else {
            mAlertTip.setVisibility(View.GONE);
            mAlertTip.setOnClickListener(null);
        }

        mPositiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before notifying. A null positive listener leaves the
                // button as a plain close button.
                dismiss();
                if (null != mPositiveListener) {
                    mPositiveListener.onClick();
                }
            }
        });

        // Without a negative listener the button is hidden, though its text is still set below.
        if (null == mNegativeListener) {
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
        // Labels are set last. They already hold defaults from the constructor, so they are never
        // empty.
        mPositiveButton.setText(mPositiveText);
        mNegativeButton.setText(mNegativeText);
    }

    /**
     * This does nothing before onCreate has run, because the title view is still null then.
     */
    public void setTitleSingleLine(){
        if(mAlertDialogTitleTextView != null){
            mAlertDialogTitleTextView.setSingleLine(true);
            mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setTipSpannableString(SpannableString mTipSpannableString) {
        this.mTipSpannableString = mTipSpannableString;
    }

    public void setTipListener(DialogFactory.ConfirmListener mTipListener) {
        this.mTipListener = mTipListener;
    }

    /**
     * Returns null until onCreate has bound the views.
     */
    public TextView getAlertMessageTextView() {
        return mAlertDialogMsgTextView;
    }
}
