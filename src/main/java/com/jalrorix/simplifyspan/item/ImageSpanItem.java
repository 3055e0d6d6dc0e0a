package com.jalrorix.simplifyspan.item;

import android.graphics.Bitmap;

/**
 * A picture in the text (standing for its placeholder text), optionally resized and clickable.
 */
public class ImageSpanItem extends SpanItem {
    public Bitmap bitmap;
    public int width;
    public int height;
    public boolean clickable;

    public ImageSpanItem(String placeholder, Bitmap bitmap) {
        this.text = placeholder;
        this.bitmap = bitmap;
    }
}
