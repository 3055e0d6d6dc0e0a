/*
 * Draws the current letter array top to bottom in equal cells and maps a touch's height to one of
 * those cells. The chosen index is shared by drawing and touch handling: touching highlights that
 * letter and reports it once, and lifting the finger clears the highlight. setBarList replaces the
 * letters and resets the choice.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index at the side of the region and school lists: the letters of the list, top to
 * bottom; touching or sliding over a letter reports it, and the list jumps to its first entry.
 */
public class StudentSideBar extends View {

    public interface OnLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private String[] letters = new String[0];
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;

    public StudentSideBar(Context context) {
        this(context, null);
    }

    public StudentSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBarList(String[] barList) {
        letters = barList == null ? new String[0] : barList;
        // The old index may not exist in the new list, so the highlight is cleared.
        chosen = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // For example, a 540 px tall bar with 27 letters gives cells of 20 px.
        float cellHeight = (float) getHeight() / letters.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#FF0589F5") : Color.parseColor("#FF666666"));
            paint.setFakeBoldText(i == chosen);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down and centres the glyph in its cell.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        // For example, a touch at y = 105 on a 540 px bar with 27 letters gives 105 / 540 * 27 =
        // 5.25, which becomes index 5.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling only clears the highlight; the listener is not told.
                chosen = -1;
                invalidate();
                break;
            default:
                // The bounds check drops touches beyond the bar's ends, and the change check makes
                // sliding within one cell report its letter only once.
                if (index >= 0 && index < letters.length && index != chosen) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
