package com.jalrorix.simplifyspan.item;

/**
 * Styled text: color, background, size (px), bold, underline, strikethrough, vertical alignment
 * against the rest of the line, and optionally a click.
 */
public class TextSpanItem extends SpanItem {

    public static final int ALIGN_BASELINE = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_BOTTOM = 2;

    public int textColor;
    public int backgroundColor;
    public float textSize;
    public boolean bold;
    public boolean underline;
    public boolean strikethrough;
    public ClickableSpanItem clickableItem;
    private int alignment = ALIGN_BASELINE;

    public TextSpanItem(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }
}
