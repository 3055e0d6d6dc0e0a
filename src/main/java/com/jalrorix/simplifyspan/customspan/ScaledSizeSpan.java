/*
 * Applies a size item to its range, setting the size for both measuring and drawing so that layout
 * and painting agree; color does not change layout, so it is set only for drawing.
 */
package com.jalrorix.simplifyspan.customspan;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.jalrorix.simplifyspan.item.ScaledSizeItem;

/**
 * Draws a range at its item's size (px) and, when set, color.
 */
public class ScaledSizeSpan extends MetricAffectingSpan {

    private final ScaledSizeItem item;

    public ScaledSizeSpan(String originalText, ScaledSizeItem item) {
        this.item = item;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTextSize(item.textSize);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTextSize(item.textSize);
        // 0 means no color, which leaves the text's own.
        if (item.textColor != 0) {
            tp.setColor(item.textColor);
        }
    }
}
