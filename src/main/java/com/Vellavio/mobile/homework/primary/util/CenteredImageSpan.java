/*
 * ImageSpan that draws its drawable vertically centred on the text's ascent-to-descent box rather
 * than on the baseline; measuring is left to ImageSpan.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Title: CenteredImageSpan <br>
 * Description: 与文字垂直居中的图片ImageSpan <br>
 */
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    public CenteredImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Midpoint of ascent and descent, minus half the drawable height. For example, baseline y
        // 100, ascent -40, descent 10 and bounds bottom 30 give 85 - 15 = 70.
        int transY = (y + fm.descent + y + fm.ascent) / 2
                - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
