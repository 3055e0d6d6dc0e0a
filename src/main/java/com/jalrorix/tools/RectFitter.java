/*
 * Shrinks or grows a rectangle to the largest size that keeps the bitmap's aspect ratio inside it,
 * around the same center.
 */
package com.jalrorix.tools;

import android.graphics.Bitmap;
import android.graphics.RectF;

public final class RectFitter {
    public static RectF scaleRectToFit(Bitmap bitmap, RectF rectF) {
        // Either argument null gives null. Otherwise rectF is changed in place and returned.
        if (bitmap == null || rectF == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // For example, a 200×100 bitmap in a 100×100 rect at the origin gives scale 0.5. The
        // result is left 0, top 25, right 100, bottom 75.
        float scale = Math.min(rectF.width() / ((float) width), rectF.height() / ((float) height));
        float centerX = rectF.centerX();
        float centerY = rectF.centerY();
        float halfWidth = ((float) width) * scale / 2.0f;
        rectF.right = centerX + halfWidth;
        rectF.left = centerX - halfWidth;
        float halfHeight = ((float) height) * scale / 2.0f;
        rectF.top = centerY - halfHeight;
        rectF.bottom = centerY + halfHeight;
        return rectF;
    }
}
