/*
 * Shows a non-cancelable dialog with yes and no buttons, reported to an
 * UnderageProtectHintListener, and hint text that holds a tappable, colored link. The link opens
 * MainCommonWebViewActivity at the underage-protection URL. onCreate inflates the layout and
 * rewraps the layout's hint text in a SpannableString, with a click span and a color span over the
 * same character range. It then wires both buttons to onClick. UrlClickableSpan handles the link
 * inside the dialog, so the link never reaches the listener, and the buttons do not close the
 * dialog themselves.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.content.DialogInterface;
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

public class UnderageProtectHintDialog extends BaseDialog implements View.OnClickListener {
    private View viewDialog;
    private Context mContext;
    private UnderageProtectHintListener mDialogListener;
    private boolean mIsCancelableOnTouchOut;

    private TextView btn_yes;
    private TextView btn_no;

    public UnderageProtectHintDialog(Context context, int theme, boolean cancelableOnTouchOut,
                                     UnderageProtectHintListener dialogListener, DialogInterface.OnCancelListener cancelListener) {
        super(context, theme, DialogPriority.HIGHEST);
        mContext = context;
        mDialogListener = dialogListener;
        setCancelable(false);
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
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
        viewDialog = LayoutInflater.from(mContext).inflate(R.layout.layout_underage_protect_hint_dialog, null);
        setContentView(viewDialog);
        // dialog点击背景是否让其消失
        setCanceledOnTouchOutside(mIsCancelableOnTouchOut);

        TextView underage_hint_text = (TextView) findViewById(R.id.underage_hint_text);

        // The spans index into whatever text the layout supplies, so that text must be at least 31
        // characters long. setSpan throws IndexOutOfBoundsException when an end lies past the text
        // length.
        SpannableString sp = new SpannableString(underage_hint_text.getText());

        // Both spans cover offsets 21 up to but not including 31, which is 10 characters, so the
        // clickable region and the colored region are identical.
        sp.setSpan(new UrlClickableSpan(StaticResourceDataManager.PATH_UNDERAGE_PROTECT_URL), 21, 31,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(0xFF00A8FF), 21, 31, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the span
        // is drawn but never clicked. The highlight color has zero alpha, which hides the
        // pressed-link background.
        underage_hint_text.setMovementMethod(LinkMovementMethod.getInstance());
        underage_hint_text.setHighlightColor(Color.parseColor("#00FFFFFF"));
        underage_hint_text.setText(sp);

        btn_yes = (TextView) findViewById(R.id.btn_yes);
        btn_no = (TextView) findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(this);
        btn_no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        if (v_id == R.id.btn_yes) {
            if (mDialogListener != null) {
                mDialogListener.onYesClick();
            }
        } else if (v_id == R.id.btn_no) {
            if (mDialogListener != null) {
                mDialogListener.onNoClick();
            }
        }
    }

    // 内部类，处理点击事件
    class UrlClickableSpan extends ClickableSpan {

        private String url;

        public UrlClickableSpan(String url) {
            super();
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The override does not call super, so ClickableSpan's default link color and
            // underline are not applied. The color comes only from the separate
            // ForegroundColorSpan.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // The URL is handed to MainCommonWebViewActivity under the extra key load_url. Nothing
            // dismisses the dialog here, so it stays behind the opened activity.
            Intent intent = new Intent(UnderageProtectHintDialog.this.mContext, MainCommonWebViewActivity.class);
            intent.putExtra("load_url", url);
            mContext.startActivity(intent);
        }

    }

    public interface UnderageProtectHintListener {
        public void onYesClick();

        public void onNoClick();
    }
}
