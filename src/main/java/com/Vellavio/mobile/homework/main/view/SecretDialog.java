/*
 * A confirmation dialog with an optional title and up to two buttons, shown at
 * DialogPriority.HIGHEST. The constructor stores the texts, the outside-touch flag and the
 * listeners. onCreate inflates the layout and shows the title and each button only when its text
 * is non-null. Button taps go to the OnSecretDialogListener without dismissing, so closing the
 * dialog is left to the listener or to a cancel.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class SecretDialog extends BaseDialog implements View.OnClickListener {

    public interface OnSecretDialogListener {
        void onRightClick();

        void onLeftClick();
    }

    private Context mContext;
    private OnSecretDialogListener mDialogListener;
    private View viewDialog;
    private TextView titleView;
    private TextView leftView;
    private TextView rightView;
    private View mMarginView;
    private boolean mIsCancelableOnTouchOut;
    private String mLeftText;
    private String mRightText;
    private String mTitle;

    public SecretDialog(Context context, int theme,
                        boolean isCancelableOnTouchOut, String leftText,
                        String rightText, String title,
                        OnSecretDialogListener listener,
                        DialogInterface.OnCancelListener cancelListener) {
        super(context, theme, DialogPriority.HIGHEST);
        this.mContext = context;
        this.mDialogListener = listener;
        this.mIsCancelableOnTouchOut = isCancelableOnTouchOut;
        this.mLeftText = leftText;
        this.mRightText = rightText;
        this.mTitle = title;

        // The cancel listener is registered only when one is given; with null, this constructor
        // sets none.
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Neither branch dismisses the dialog, and taps with no listener are ignored.
        if (id == R.id.btn_left) {
            if (mDialogListener != null) {
                mDialogListener.onLeftClick();
            }
        } else if (id == R.id.btn_right) {
            if (mDialogListener != null) {
                mDialogListener.onRightClick();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDialog = LayoutInflater.from(mContext).inflate(
                R.layout.layout_secret_dialog, null);
        setContentView(viewDialog);
        // The flag only controls touches outside the dialog; a cancel from any source still
        // reaches the cancel listener given to the constructor.
        setCanceledOnTouchOutside(mIsCancelableOnTouchOut);

        titleView = (TextView) findViewById(R.id.title);
        leftView = (TextView) findViewById(R.id.btn_left);
        rightView = (TextView) findViewById(R.id.btn_right);
        mMarginView = (View) findViewById(R.id.margin_view);

        // Null, not empty, is what hides a view: an empty string leaves it visible with no text.
        if (mTitle != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (mLeftText != null) {
            leftView.setVisibility(View.VISIBLE);
            leftView.setText(mLeftText);
        } else {
            leftView.setVisibility(View.GONE);
        }

        if (mRightText != null) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText(mRightText);
        } else {
            rightView.setVisibility(View.GONE);
        }

        // The spacer between the buttons shows only when both button texts are given; a lone right
        // button has no margin beside it.
        if (mLeftText != null && mRightText != null) {
            mMarginView.setVisibility(View.VISIBLE);
        } else {
            mMarginView.setVisibility(View.GONE);
        }

        // Both listeners are attached even when a button is hidden; a GONE button cannot be
        // tapped.
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

}
