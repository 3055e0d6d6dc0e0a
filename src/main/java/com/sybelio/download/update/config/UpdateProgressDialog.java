/*
 * Builds the update-download progress dialog entirely in code and keeps the last progress value,
 * so setProgress works before or after the dialog is created. onCreate lays out a title, a bar
 * capped at 100, a right-aligned percent label and two equal-width buttons, then reapplies the
 * stored progress. Each button first dismisses the dialog and then forwards the click to the
 * matching listener from setOnButtonClickListener, if one is set.
 */
package com.sybelio.download.update.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The progress of the update download: a bar with the percent, "取消下载" (mCancelBtn) and
 * "后台下载" (mOkBtn, hides the dialog while the download goes on). An app restyles it in a
 * subclass after super.onCreate.
 */
public class UpdateProgressDialog extends Dialog {

    protected View mRootView;
    protected TextView mCancelBtn;
    protected TextView mOkBtn;
    private ProgressBar mProgressBar;
    private TextView mPercentView;
    private int mProgress;
    private View.OnClickListener mCancelListener;
    private View.OnClickListener mOkListener;

    public UpdateProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts 16 density-independent pixels to pixels, for example 32 at density 2.0 or 24 at
        // 1.5; the cast truncates any fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("正在下载新版本");
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        // The horizontal style attribute gives a determinate bar, because the default ProgressBar
        // is an indeterminate spinner that shows no setProgress value.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        root.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mPercentView = new TextView(context);
        mPercentView.setGravity(Gravity.END);
        root.addView(mPercentView);
        LinearLayout buttons = new LinearLayout(context);
        mCancelBtn = button(context, "取消下载", pad);
        mOkBtn = button(context, "后台下载", pad);
        // Width 0 with weight 1 for each button splits the row in half, whatever the length of the
        // button text.
        buttons.addView(mCancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mOkBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        // Subclasses restyle through mRootView, mCancelBtn and mOkBtn, so these fields must be set
        // before super.onCreate returns.
        mRootView = root;
        setContentView(root);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the dialog is already closed when the
                // listener runs, even if that listener throws.
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
            }
        });
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOkListener != null) {
                    mOkListener.onClick(v);
                }
            }
        });
        // Calls to setProgress before onCreate only stored the value, because the bar did not
        // exist yet; this line shows it.
        setProgress(mProgress);
    }

    /**
     * A plain centered TextView with the same padding as the root acts as a flat button.
     */
    static TextView button(Context context, String text, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /** cancel: the download is to stop; ok: it goes on in the background. */
    public void setOnButtonClickListener(View.OnClickListener cancel, View.OnClickListener ok) {
        // Either listener may be null, and then that button only dismisses the dialog; listeners
        // are read at click time, so setting them after show still works.
        mCancelListener = cancel;
        mOkListener = ok;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // The bar is null until onCreate, and the percent label is created in the same pass, so
        // checking the bar covers both. ProgressBar clamps the bar to 0..100, but the label shows
        // the raw value, so -1 displays as "-1%".
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
            mPercentView.setText(progress + "%");
        }
    }
}
