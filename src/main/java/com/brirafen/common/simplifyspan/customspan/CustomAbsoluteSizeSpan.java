/*
 * Sets an absolute text size and also shifts the baseline so the sized text lines up against
 * subText as drawn in the TextView. updateDrawState measures both strings, computes the shift for
 * alignment 1 (top) or 2 (centre), and stores it in baselineShiftValue. updateMeasureState only
 * reuses that stored value, so before the first draw, or for alignment 3 or any unmatched value,
 * measuring subtracts 0.
 */
package com.brirafen.common.simplifyspan.customspan;

import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

public class CustomAbsoluteSizeSpan extends AbsoluteSizeSpan {


    private TextView textView;
    private String text;

    private String subText;

    /**
     * Last computed shift in px; starts at 0 and is written only in cases 1 and 2.
     */
    private int baselineShiftValue;

    private int alignment;

    private Rect subTextBounds = new Rect();

    private Rect textBounds = new Rect();

    /**
     * subText is measured with the TextView's paint, text with this span's paint of the given
     * size (px).
     */
    public CustomAbsoluteSizeSpan(String subText, String text, int size, TextView textView, int alignment) {
        super(size);
        this.subText = subText;
        this.text = text;
        this.textView = textView;
        this.alignment = alignment;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        // alignment 3 leaves the baseline unchanged
        if (alignment == 3) {
            return;
        }

        TextPaint textPaint = textView.getPaint();

        textPaint.getTextBounds(subText, 0, subText.length(), subTextBounds);
        tp.getTextBounds(text, 0, text.length(), textBounds);

        // Example: subTextBounds top -30, bottom 8 gives height 38; textBounds top -15, bottom 4
        // gives height 19 and ascentValue 8-4=4. Case 1 gives 38-19-4=15. Case 2 gives 19-9-4=6,
        // because the halves use integer division.
        int lineTopWithoutPadding = subTextBounds.height();
        int ascentValue = subTextBounds.bottom - this.textBounds.bottom;

        switch (alignment) {
            case 1:
                baselineShiftValue = lineTopWithoutPadding - this.textBounds.height() - ascentValue;
                break;
            case 2:
                baselineShiftValue = lineTopWithoutPadding / 2 - this.textBounds.height() / 2 - ascentValue;
                break;
        }
        // A positive value is subtracted, which makes baselineShift more negative and raises the
        // glyphs by that many pixels.
        tp.baselineShift -= baselineShiftValue;
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        super.updateMeasureState(tp);
        tp.baselineShift -= baselineShiftValue;
    }
}
