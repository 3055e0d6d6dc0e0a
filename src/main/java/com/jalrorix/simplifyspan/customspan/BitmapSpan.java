/*
 * Lays out and draws one picture as a replacement span. getSize reserves the picture's width and,
 * when the picture is taller than the font, grows the line metrics evenly above and below; draw
 * centres the picture between the line's top and bottom.
 */
package com.jalrorix.simplifyspan.customspan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.jalrorix.simplifyspan.item.ImageSpanItem;

/**
 * Draws its item's picture in place of the range, centred on the line.
 */
public class BitmapSpan extends ReplacementSpan {

    private final ImageSpanItem item;

    public BitmapSpan(Context context, String originalText, ImageSpanItem item) {
        this.item = item;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Bitmap bitmap = item.bitmap;
        // With no picture the range takes no width, and draw paints nothing.
        if (bitmap == null) {
            return 0;
        }
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            // Example: ascent -30 and descent 10 (height 40) with a picture 55 high give extra 15,
            // so ascent becomes -37 and descent 18; the odd pixel goes below.
            int extra = Math.max(0, bitmap.getHeight() - fontHeight);
            fm.ascent = pfm.ascent - extra / 2;
            fm.descent = pfm.descent + (extra - extra / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return bitmap.getWidth();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Bitmap bitmap = item.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float dy = top + (bottom - top - bitmap.getHeight()) / 2f;
        canvas.drawBitmap(bitmap, x, dy, paint);
    }
}
