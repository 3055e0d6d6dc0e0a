package com.jalrorix.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The overall score of an evaluation result, shown as text like the word scores.
 */
public class StarScoreView extends ScoreTextView {

    public StarScoreView(Context context) {
        super(context);
    }

    public StarScoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StarScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
