package com.sybelio.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Sets large background images on views: the image is decoded once in RGB_565 (half the memory
 * of the default format), falling back to the plain resource when it is no bitmap.
 */
public final class ViewBackgroundUtils {

    private ViewBackgroundUtils() {
    }

    public static void setBackground(View view, Resources resources, int drawableRes) {
        if (view == null || resources == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(resources, drawableRes, options);
        } catch (OutOfMemoryError | RuntimeException e) {
            com.sybelio.log.LogUtils.error("ViewBackgroundUtils", "decode failed: " + e);
        }
        if (bitmap != null) {
            view.setBackground(new BitmapDrawable(resources, bitmap));
        } else {
            view.setBackgroundResource(drawableRes);
        }
    }
}
