/*
 * Bundles a Bitmap with float size and margins, and a text with margins, a color string and a
 * size.
 */
package com.jalrorix.util.model;

import android.graphics.Bitmap;

public class BitmapMergeSource {

    public Bitmap sourceBitmap;
    public float bitmapHeight, bitmapWidth;
    public float bitmapMarginTop, bitmapMarginLeft;
    public String text;
    public float textMarginTop, textMarginLeft;
    public String textColor;
    public float textSize;
}
