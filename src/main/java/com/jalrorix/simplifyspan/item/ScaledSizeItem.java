package com.jalrorix.simplifyspan.item;

/**
 * Text drawn at its own size (given in sp, turned into px when applied), optionally clickable.
 */
public class ScaledSizeItem extends SpanItem {
    public float textSize;
    public int textColor;
    public boolean clickable;

    public ScaledSizeItem(String text, float textSize) {
        this.text = text;
        this.textSize = textSize;
    }
}
