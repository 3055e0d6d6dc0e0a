/*
 * A dialog telling the user the account is locked for a given number of minutes, with the minute
 * count shown in a highlight colour. The constructor stores the listener and minute count;
 * onCreate inflates the layout and initView wires the two buttons and builds the message. The
 * context must be an Activity, because the constructor casts it to set the owner activity.
 */
package com.Vellavio.mobile.homework.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.library.dialogs.DialogFactory;

public class AccountLockAlertDialog extends Dialog{
    private Context mContext;
    private DialogFactory.ConfirmListener mPositiveListener;
    private TextView mContent;
    private Button mPositiveButton;
    private int mRemainTiming = 0;

    public AccountLockAlertDialog(Context context, DialogFactory.ConfirmListener positiveListener, int remainTiming) {
        super(context, R.style.primary_normal_tran_dialog_style);
        setOwnerActivity((Activity) context);
        mContext = context;
        mPositiveListener = positiveListener;
        mRemainTiming = remainTiming;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dialog_account_lock_alert_layout);
        initView();
    }

    private void initView() {
        mPositiveButton = (Button) findViewById(R.id.alertBtn);
        mPositiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm button dismisses and then notifies only when a listener was given;
                // with no listener a tap does nothing.
                if (mPositiveListener != null) {
                    dismiss();
                    mPositiveListener.onClick();
                }

            }
        });
        // The close control always dismisses and never calls the listener.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mContent = (TextView) findViewById(R.id.alertTitle);
        String message = "您的账号已被锁定，请"+mRemainTiming+"分钟后重试，若忘记密码请重新找回";
        SpannableString msp = new SpannableString(message);
        // 高亮剩余分钟数
        msp.setSpan(new ForegroundColorSpan(0xffff4e47), 10, message.indexOf("后"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mContent.setText(msp);
    }

}
