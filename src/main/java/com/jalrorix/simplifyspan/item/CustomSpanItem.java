package com.jalrorix.simplifyspan.item;

/**
 * Text with a span object supplied by the caller, applied with the caller's span flags.
 */
public class CustomSpanItem extends SpanItem {
    public Object span;
    public int flags;

    public CustomSpanItem(String text, Object span, int flags) {
        this.text = text;
        this.span = span;
        this.flags = flags;
    }
}
