package com.sybelio.library.extplugin.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog shown while a plugin is fetched, installed or started: a title line and a
 * horizontal progress bar. Pass true as showProgress to show the bar from the start; it also
 * appears on the first setProgress call.
 */
public class ExtLoadingDialog extends Dialog {

    private final TextView mTitleView;
    private final ProgressBar mProgressBar;

    public ExtLoadingDialog(Context context, Boolean showProgress) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        layout.addView(mTitleView);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(Boolean.TRUE.equals(showProgress) ? ProgressBar.VISIBLE : ProgressBar.GONE);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setProgress(int progress) {
        mProgressBar.setVisibility(ProgressBar.VISIBLE);
        mProgressBar.setProgress(progress);
    }
}
