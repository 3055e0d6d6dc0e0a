package com.sybelio.library.takevideo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog of the video screens: a spinning progress bar over a text line. The back key and
 * an outside touch do not close it; the caller dismisses it when the work ends.
 */
public class TakeVideoLoadingDialog extends Dialog {

    private final TextView mTextView;

    public TakeVideoLoadingDialog(Context context, String text) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setText(text);
        layout.addView(mTextView);
        setContentView(layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String text) {
        mTextView.setText(text);
    }
}
