package com.jalrorix.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows an evaluation score as text and keeps the number; a score group may place it at a set
 * position (left, top within the group).
 */
public class ScoreTextView extends AppCompatTextView {

    /** Where the score sits within its group, in px. */
    public static class Position {
        public int left;
        public int top;

        public Position(int left, int top) {
            this.left = left;
            this.top = top;
        }
    }

    private int realScore;
    private Position position;

    public ScoreTextView(Context context) {
        super(context);
    }

    public ScoreTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScore(int score) {
        realScore = score;
        setText(String.valueOf(score));
    }

    public int getRealScore() {
        return realScore;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
        requestLayout();
    }
}
