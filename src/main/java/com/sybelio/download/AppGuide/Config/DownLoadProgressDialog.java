package com.sybelio.download.AppGuide.Config;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The download progress of the recommended app: a bar, the percent and one button (the
 * positive text). The button tells the callback which button (0) was pressed; a forced dialog
 * cannot be cancelled by back or outside taps.
 */
public class DownLoadProgressDialog extends Dialog {

    public interface OnClickBtnDialogCallBack {
        void onClickBtnListener(int whichButton, boolean init, String callBackStr);
    }

    private final ProgressBar mBar;
    private final TextView mPercent;
    private final Button mButton;
    private OnClickBtnDialogCallBack mCallBack;

    public DownLoadProgressDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBar.setMax(100);
        root.addView(mBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mPercent = new TextView(context);
        mPercent.setGravity(Gravity.CENTER);
        mPercent.setText("0%");
        root.addView(mPercent);
        mButton = new Button(context);
        mButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                cancel();
                if (mCallBack != null) {
                    mCallBack.onClickBtnListener(0, false, "");
                }
            }
        });
        root.addView(mButton);
        setContentView(root);
    }

    public void setBtnDialogCallBack(OnClickBtnDialogCallBack callBack) {
        mCallBack = callBack;
    }

    public void setProgress(int progress) {
        mBar.setProgress(progress);
        mPercent.setText(progress + "%");
    }

    /** true: the dialog stays until the button is pressed. */
    public void setNormalOrForce(boolean force) {
        setCancelable(!force);
        setCanceledOnTouchOutside(!force);
    }

    public void setPositiveText(String text) {
        mButton.setText(text);
    }
}
