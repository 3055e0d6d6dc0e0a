package com.jalrorix.simplifyspan.item;

/**
 * A piece of styled text: its text and the positions (start indexes) where it stands in the whole
 * text.
 */
public abstract class SpanItem {
    public int[] positions;
    protected String text;

    public String getText() {
        return text;
    }
}
