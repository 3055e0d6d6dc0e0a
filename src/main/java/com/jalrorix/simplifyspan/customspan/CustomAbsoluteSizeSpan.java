package com.jalrorix.simplifyspan.customspan;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

import com.jalrorix.simplifyspan.item.TextSpanItem;

/**
 * Draws a range at its own size (px) and moves it so it sits on the baseline, in the middle or at
 * the bottom of the surrounding text of the TextView.
 */
public class CustomAbsoluteSizeSpan extends MetricAffectingSpan {

    private final int size;
    private final TextView textView;
    private final int alignment;

    public CustomAbsoluteSizeSpan(String originalText, String text, int size, TextView textView, int alignment) {
        this.size = size;
        this.textView = textView;
        this.alignment = alignment;
    }

    private void apply(TextPaint paint) {
        float normal = textView != null ? textView.getTextSize() : paint.getTextSize();
        Paint.FontMetrics before = new Paint.FontMetrics();
        Paint probe = new Paint(paint);
        probe.setTextSize(normal);
        probe.getFontMetrics(before);
        paint.setTextSize(size);
        Paint.FontMetrics after = paint.getFontMetrics();
        if (alignment == TextSpanItem.ALIGN_CENTER) {
            paint.baselineShift += Math.round(((before.descent + before.ascent) - (after.descent + after.ascent)) / 2f);
        } else if (alignment == TextSpanItem.ALIGN_BOTTOM) {
            paint.baselineShift += Math.round(before.descent - after.descent);
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        apply(tp);
    }
}
