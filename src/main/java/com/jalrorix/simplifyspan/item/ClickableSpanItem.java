/*
 * One clickable piece of text, whose colors and click a link span reads.
 */
package com.jalrorix.simplifyspan.item;

import android.view.View;

/**
 * Clickable text: its colors and the click handler.
 */
public class ClickableSpanItem extends SpanItem {

    /**
     * The listener also gets the item, so one listener can serve several items.
     */
    public interface OnClickListener {
        void onClick(View widget, ClickableSpanItem item);
    }

    public int textColor;
    public int backgroundColor;
    public OnClickListener listener;

    public ClickableSpanItem(String text, OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
