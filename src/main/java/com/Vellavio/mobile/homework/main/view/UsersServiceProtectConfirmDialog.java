/*
 * Shows a confirmation dialog whose message links to three documents, each opened in
 * MainCommonWebViewActivity. A confirm button is reported to a ProtectConfirmListener, and a close
 * icon dismisses the dialog. The constructor stores cancelableOnTouchOut and onCreate applies it.
 * onCreate builds the message from a fixed string, lays one color span and three ClickableSpans
 * over character ranges, and wires the close icon and the button to onClick.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.activity.MainCommonWebViewActivity;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class UsersServiceProtectConfirmDialog extends BaseDialog implements View.OnClickListener {
    private View viewDialog;
    private Context mContext;
    private boolean mIsCancelableOnTouchOut;
    private ProtectConfirmListener mDialogListener;

    private View iv_close;
    private TextView tv_content;
    private TextView btn_yes;

    public UsersServiceProtectConfirmDialog(Context context, int theme, boolean cancelableOnTouchOut, ProtectConfirmListener dialogListener) {
        super(context, theme, DialogPriority.HIGHEST);
        mContext = context;
        mDialogListener = dialogListener;
        // Stored so that onCreate can pass it to setCanceledOnTouchOutside. Back-key cancellation
        // stays off regardless of this value.
        mIsCancelableOnTouchOut = cancelableOnTouchOut;
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDialog = LayoutInflater.from(mContext).inflate(R.layout.layout_user_service_protect_confirm_dialog, null, false);
        setContentView(viewDialog);
        setCanceledOnTouchOutside(mIsCancelableOnTouchOut);

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_yes = (TextView) findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(this);

        // The three spans differ only in the URL they put under the load_url extra. Each one hides
        // the underline and skips super, which leaves the color to the ForegroundColorSpan set
        // below.
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(UsersServiceProtectConfirmDialog.this.mContext, MainCommonWebViewActivity.class);
                intent.putExtra("load_url", StaticResourceDataManager.PATH_USER_NOTICE_AGREEAPP);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan protectAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(UsersServiceProtectConfirmDialog.this.mContext, MainCommonWebViewActivity.class);
                intent.putExtra("load_url", StaticResourceDataManager.PATH_PROTECTION_URL);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan underageProtectAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(UsersServiceProtectConfirmDialog.this.mContext, MainCommonWebViewActivity.class);
                intent.putExtra("load_url", StaticResourceDataManager.PATH_UNDERAGE_PROTECT_URL);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // The span offsets below are character indexes into this exact 30-character string. Any
        // change to the wording needs new offsets, or the links will cover the wrong characters or
        // setSpan will throw for an end past the length.
        String contentText = "请阅读并确认是否同意用户服务协议、隐私保护政策、儿童隐私政策";
        SpannableString spannableString = new SpannableString(contentText);
        // One color span paints everything from offset 10 to the end, which covers all three link
        // ranges and the separators between them.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0589F5")),
                10, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The three link ranges are [10,15), [17,24) and [25,30). The INCLUSIVE_EXCLUSIVE flag
        // only matters if text is later inserted at a range edge.
        spannableString.setSpan(userAgreement, 10, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(protectAgreement, 17, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(underageProtectAgreement, 25, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
        // LinkMovementMethod makes the ClickableSpans respond to taps, and the transparent
        // highlight color suppresses the pressed-link background.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm is delegated to the listener and leaves the dialog open; the close icon is the
        // only path in this method that dismisses it.
        if (id == R.id.btn_yes) {
            if (mDialogListener != null) {
                mDialogListener.onConfirmClick();
            }
        } else if (id == R.id.iv_close) {
            dismiss();
        }


    }

    public interface ProtectConfirmListener {
        public void onConfirmClick();
    }

}
