/*
 * Ties a clickable item to the text: taps go to the item's listener, which also receives the item,
 * and the item's colors paint the range.
 */
package com.jalrorix.simplifyspan.customspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrorix.simplifyspan.item.ClickableSpanItem;

/**
 * A clickable range drawn in its item's colors, calling the item's click handler.
 */
public class ClickableLinkSpan extends ClickableSpan {

    private final ClickableSpanItem item;

    public ClickableLinkSpan(ClickableSpanItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        if (item.listener != null) {
            item.listener.onClick(widget, item);
        }
    }

    /**
     * No super call, so the default link color and underline are not applied; a color of 0 counts
     * as unset and keeps the text's own.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        if (item.textColor != 0) {
            ds.setColor(item.textColor);
        }
        if (item.backgroundColor != 0) {
            ds.bgColor = item.backgroundColor;
        }
    }
}
