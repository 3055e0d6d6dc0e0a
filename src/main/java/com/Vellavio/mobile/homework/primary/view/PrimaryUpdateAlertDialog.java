/*
 * Alert dialog with an optional title, a scrollable message and positive and negative buttons,
 * shown through BaseDialog with a priority. Constructors and setters only store values in fields;
 * onCreate inflates the layout and applies them, so drawables, button texts and font sizes must be
 * set before the dialog is created. setTitle and setMessage also update their views once those
 * views exist. A click dismisses the dialog and then calls the stored listener, except that
 * isClickShowing keeps it open on a positive click.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class PrimaryUpdateAlertDialog extends BaseDialog {

    private CustomTextView mAlertDialogMsgTextView;
    private CustomTextView mPositiveButton;
    private CustomTextView mNegativeButton;

    private String mAlertDialogMsg;
    private String mPositiveText;
    private String mNegativeText;

    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;

    private Drawable mPositiveButtonDrawable = null;
    private Drawable mNegativeButtonDrawable = null;

    private String mTitle;
    private CustomTextView mAlertDialogTitleTextView;
    private boolean mIsCancelable;

    /**
     * Zero means keep the size from the layout; any other value is applied in pixels in onCreate.
     */
    private int mPosBtnFontSize = 0;
    private int mNegBtnFontSize = 0;
    private int mTitleFontSize = 0;
    private int mMsgFontSize = 0;
    private boolean mGravityBySelf = false;

    /**
     * When true, a positive click calls its listener without dismissing the dialog; negative
     * clicks dismiss it regardless.
     */
    private boolean mIsClickShowing = false;

    public PrimaryUpdateAlertDialog(Context context, String title, String alertDialogMsg,
                                    DialogInterface.OnClickListener positiveListener,
                                    DialogInterface.OnClickListener negativeListener, boolean isCancelable,
                                    String positiveText, String negativeText, DialogPriority priority){
        super(context, priority);
        mTitle = title;
        mAlertDialogMsg = alertDialogMsg;
        // Texts that Utils.isStringEmpty reports as empty fall back to the base button string
        // resources.
        positiveText = Utils.isStringEmpty(positiveText)?context.getString(R.string.base_pos_button_text):positiveText;
        negativeText = Utils.isStringEmpty(negativeText)?context.getString(R.string.base_neg_button_text):negativeText;
        mPositiveText = positiveText;
        mNegativeText = negativeText;
        mPositiveListener = positiveListener;
        mNegativeListener = negativeListener;
        mIsCancelable = isCancelable;
    }

    public PrimaryUpdateAlertDialog(Context context, String title, String alertDialogMsg,
                                    DialogInterface.OnClickListener positiveListener,
                                    DialogInterface.OnClickListener negativeListener, boolean isCancelable){
        // Passes null texts, which the main constructor's fallback replaces with the default
        // strings, and uses LOW priority.
        this(context, title, alertDialogMsg, positiveListener, negativeListener, isCancelable, null, null, DialogPriority.LOW);
    }



    /**
     * 初始化PosiviteButton和NegativeButton的背景Drawable对象；
     * @param PositiveDrawable
     * @param NegativeDrawable
     */
    public void initDrawable(Drawable PositiveDrawable, Drawable NegativeDrawable){
        // Only stored here; onCreate applies them as button backgrounds, and a null drawable keeps
        // the layout's background.
        mPositiveButtonDrawable = PositiveDrawable;
        mNegativeButtonDrawable = NegativeDrawable;
    }

    /**
     * 设置Dialog的PositiveButton按钮监听器；
     * @param listener
     */
    public void setPositiveListener(DialogInterface.OnClickListener listener){
        mPositiveListener = listener;
    }

    /**
     * 设置Dialog的NegativeButton按钮监听器；
     * @param listener
     */
    public void setNegativeListener(DialogInterface.OnClickListener listener){
        mNegativeListener = listener;
    }

    /**
     * get Negative text
     * @return mNegativeText
     */
    public String getNegativeText(){
        return mNegativeText;
    }

    /**
     * set the text of the NegativeButton
     * @param text
     */
    public void setNegativeText(String text){
        // Changes only the field, so after onCreate the button keeps the text it already shows.
        mNegativeText = text;
    }

    /**
     * set the text of the PositiveButton
     * @param text
     */
    public void setPositiveText(String text){
        mPositiveText = text;
    }

    /**
     * set dialog title
     * @param title
     */
    public void setTitle(String title) {
        mTitle = title;
        // Before onCreate the view is null, so only the field changes, and onCreate picks it up.
        if(mAlertDialogTitleTextView != null){
            mAlertDialogTitleTextView.setText(mTitle);
        }
    }

    /**
     * set dialog msg
     *
     * @param alertDialogMsg
     */
    public void setMessage(String alertDialogMsg) {
        mAlertDialogMsg = alertDialogMsg;
        if(mAlertDialogMsgTextView != null){
            mAlertDialogMsgTextView.setText(alertDialogMsg);
        }
    }

    /**
     * get dialog title
     *
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * get dialog msg
     *
     */
    public String getAlertDialogMsg() {
        return mAlertDialogMsg;
    }

    /**
     * get dialog PositiveText
     *
     */
    public String getPositiveText() {
        return mPositiveText;
    }

    /**
     * get dialog PositiveListener
     *
     */
    public DialogInterface.OnClickListener getPositiveListener() {
        return mPositiveListener;
    }

    /**
     * get dialog NegativeListener
     *
     */
    public DialogInterface.OnClickListener getNegativeListener() {
        return mNegativeListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YrLogger.i("dialog factory", "on create custom alert dialog");
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.primary_normal_alert_dialog);
        // super.setTitle sets the window title through the base class and bypasses this class's
        // setTitle; the title users see is the text view set below.
        super.setTitle(mTitle);
        super.setCancelable(mIsCancelable);
        mPositiveButton = (CustomTextView) findViewById(R.id.primary_normal_custom_alert_dialog_positive_button);
        mNegativeButton = (CustomTextView) findViewById(R.id.primary_normal_custom_alert_dialog_negative_button);
        if(mPositiveButtonDrawable != null){
            mPositiveButton.setBackgroundDrawable(mPositiveButtonDrawable);
        }
        if(mNegativeButtonDrawable != null){
            mNegativeButton.setBackgroundDrawable(mNegativeButtonDrawable);
        }
        mAlertDialogMsgTextView = (CustomTextView) findViewById(R.id.primary_normal_custom_alert_dialog_msg_text);
        // An empty message hides its view; otherwise the movement method lets long text scroll
        // within the dialog.
        if(Utils.isStringEmpty(mAlertDialogMsg)){
            mAlertDialogMsgTextView.setVisibility(View.GONE);
        }else{
            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
        }
        mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mAlertDialogTitleTextView = (CustomTextView) findViewById(R.id.primary_normal_alert_title_text);
        // An empty title hides its view, and a later setTitle only changes the text without making
        // the view visible again.
        if(Utils.isStringEmpty(mTitle)){
            mAlertDialogTitleTextView.setVisibility(View.GONE);
        }else{
            mAlertDialogTitleTextView.setText(mTitle);
        }
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener acts on a
                // closed dialog unless isClickShowing is true.
                if(mIsClickShowing == false) {
                    dismiss();
                }
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(PrimaryUpdateAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        // With no negative listener the button is hidden and gets no click handler; a listener set
        // later with setNegativeListener cannot restore it, because onCreate has already run.
        if (mNegativeListener == null) {
            mNegativeButton.setVisibility(View.GONE);
        } else {
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mIsClickShowing == false) {
                        dismiss();
                    }
                    // This unconditional dismiss closes the dialog on every negative click,
                    // whatever isClickShowing holds.
                    dismiss();
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick(PrimaryUpdateAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        }

        // Texts are applied even to a hidden negative button.
        mPositiveButton.setText(mPositiveText);
        mNegativeButton.setText(mNegativeText);

        if(mPosBtnFontSize!=0 && mPositiveButton!=null){
            mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,mPosBtnFontSize);
        }
        if(mNegBtnFontSize!=0 && mNegativeButton!=null){
            mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,mNegBtnFontSize);
        }

        if(mTitleFontSize!=0 && mAlertDialogTitleTextView!=null){
            mAlertDialogTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTitleFontSize);
        }
        if(mMsgFontSize!=0 && mAlertDialogMsgTextView!=null){
            mAlertDialogMsgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mMsgFontSize);
        }
    }

    public void setPosBtnFontSize(int mPosBtnFontSize) {
        this.mPosBtnFontSize = mPosBtnFontSize;
    }

    public void setNegBtnFontSize(int mNegBtnFontSize) {
        this.mNegBtnFontSize = mNegBtnFontSize;
    }

    public void setTitleFontSize(int mTitleFontSize) {
        this.mTitleFontSize = mTitleFontSize;
    }

    public void setMsgFontSize(int mMsgFontSize) {
        this.mMsgFontSize = mMsgFontSize;
    }

    public void setGravityBySelf(boolean selfInitGravity) {
        this.mGravityBySelf = selfInitGravity;
    }

    /**
     * Null until onCreate has run.
     */
    public TextView getAlertMessageTextView(){
        return mAlertDialogMsgTextView;
    }

    public boolean isClickShowing() {
        return mIsClickShowing;
    }
    public void setIsClickShowing(boolean mIsClickShowing) {
        this.mIsClickShowing = mIsClickShowing;
    }

    /**
     * Has effect only after onCreate, once the title view exists.
     */
    public void setTitleSingleLine(){
        if(mAlertDialogTitleTextView != null){
            mAlertDialogTitleTextView.setSingleLine(true);
            mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
