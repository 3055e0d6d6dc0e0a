/*
 * Stand-in for the RangeSeekBar library's bar (library not served): a small working single-thumb
 * seek bar from rsb_min to rsb_max (XML attributes of those names, default 0..100). Dragging moves
 * the thumb and reports start, changes and stop to the listener; setProgress moves it from code.
 * setStepsDrawable draws the given drawables as evenly spaced step marks along the track.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RangeSeekBar extends View {

    private final SeekBar leftSeekBar = new SeekBar();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Drawable> steps = new ArrayList<>();
    private float min = 0f;
    private float max = 100f;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("rsb_min".equals(name)) {
                    min = attrs.getAttributeFloatValue(i, min);
                } else if ("rsb_max".equals(name)) {
                    max = attrs.getAttributeFloatValue(i, max);
                }
            }
        }
        // Track and thumb colours are fixed here, and no attribute other than rsb_min and rsb_max
        // is read, unlike the library's bar, which also takes its colours from XML attributes such
        // as rsb_progress_color and rsb_progress_default_color.
        trackPaint.setColor(0xFFDDDDDD);
        thumbPaint.setColor(0xFF33CC66);
        leftSeekBar.value = min;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value) {
        leftSeekBar.value = Math.max(min, Math.min(max, value));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, max, false);
        }
    }

    public void setStepsDrawable(List<Integer> drawableIds) {
        steps.clear();
        for (Integer id : drawableIds) {
            steps.add(ContextCompat.getDrawable(getContext(), id));
        }
        invalidate();
    }

    private float radius() {
        return Math.max(1f, (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f);
    }

    private float left() {
        return getPaddingLeft() + radius();
    }

    private float right() {
        return getWidth() - getPaddingRight() - radius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        float cy = getPaddingTop() + r;
        float l = left();
        float w = Math.max(1f, right() - l);
        trackPaint.setStrokeWidth(r / 2f);
        canvas.drawLine(l, cy, l + w, cy, trackPaint);
        int n = steps.size();
        for (int i = 0; i < n; i++) {
            Drawable d = steps.get(i);
            if (d == null) {
                continue;
            }
            float x = n == 1 ? l : l + w * i / (n - 1);
            d.setBounds((int) (x - r / 2), (int) (cy - r / 2), (int) (x + r / 2), (int) (cy + r / 2));
            d.draw(canvas);
        }
        float range = max - min == 0 ? 1 : max - min;
        float x = l + w * (leftSeekBar.value - min) / range;
        canvas.drawCircle(x, cy, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float l = left();
        float w = Math.max(1f, right() - l);
        float fraction = Math.max(0f, Math.min(1f, (x - l) / w));
        leftSeekBar.value = min + fraction * (max - min);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, max, true);
        }
    }
}
