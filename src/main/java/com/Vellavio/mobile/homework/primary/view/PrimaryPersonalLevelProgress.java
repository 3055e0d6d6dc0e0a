/*
 * Draws a horizontal level bar. The foreground view is given the same share of the background
 * view's measured width as progress is of max. Both children are looked up in onFinishInflate, so
 * the inflated layout must contain both ids. setProgress reads a measured width, so before the
 * first layout pass it sees 0 and the bar gets only its minimum width.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;

public class PrimaryPersonalLevelProgress extends RelativeLayout {

    private TextView progressBackground;

    private TextView firstProgress;

    private int max;

    public PrimaryPersonalLevelProgress(Context context) {
        super(context);
    }

    public PrimaryPersonalLevelProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        progressBackground = (TextView) findViewById(R.id.primary_personal_level_progress_background);
        firstProgress = (TextView) findViewById(R.id.primary_personal_level_first_progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        final int backgroundWidth = progressBackground.getMeasuredWidth();

        // A max of zero or below, including the default before setMax is called, leaves the bar
        // unchanged and avoids dividing by zero.
        if (max <= 0) {
            return;
        }

        // Integer math that multiplies before dividing: a 300 px background with progress 40 of
        // max 100 gives 300*40/100 = 120 px.
        int firstWidth = backgroundWidth * progress / max;

        // 最小显示宽度
        final int palceholderLength = 15;

        // The minimum is 15 raw pixels, not dp. For example, progress 2 of 100 on a 300 px bar
        // computes 6 and is raised to 15.
        if (firstWidth < palceholderLength) {
            firstWidth = palceholderLength;
        }
        ViewGroup.LayoutParams params = firstProgress.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = firstWidth;
        firstProgress.setLayoutParams(params);
    }
}
