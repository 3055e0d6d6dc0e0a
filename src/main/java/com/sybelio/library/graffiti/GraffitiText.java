/*
 * Draws a string in the item's colour, at a text size equal to the item's size. It turns around
 * the middle of its bounds through the rotatable base. The bounds are measured from the paint each
 * time they are asked for, so text and size changes are picked up. The pivot is moved back to
 * their centre after each change.
 */
package com.sybelio.library.graffiti;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.sybelio.library.graffiti.core.IDoodle;
import com.sybelio.library.graffiti.core.IDoodleColor;

/**
 * A text on the board. Its size is the text size in bitmap pixels; its location is the top-left of
 * the text.
 */
public class GraffitiText extends GraffitiRotatableItemBase {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mRect = new Rect();
    private String mText;

    public GraffitiText(IDoodle doodle, String text, float size, IDoodleColor color, float x, float y) {
        super(doodle, -doodle.getDoodleRotation(), x, y);
        setPen(GraffitiPen.TEXT);
        setShape(doodle.getShape());
        setColor(color);
        // The text is set before setSize, so the pivot computed there has bounds to use.
        mText = text;
        setSize(size);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        resetPivot();
        refresh();
    }

    @Override
    public void setSize(float size) {
        super.setSize(size);
        resetPivot();
    }

    private void resetPivot() {
        // With no text there are no bounds to centre on, so the pivot stays where it is.
        if (mText == null) {
            return;
        }
        Rect bounds = getBounds();
        setPivotX(getLocation().x + bounds.width() / 2f);
        setPivotY(getLocation().y + bounds.height() / 2f);
    }

    @Override
    protected void resetBounds(Rect rect) {
        if (mText == null) {
            rect.setEmpty();
            return;
        }
        mPaint.setTextSize(getSize());
        mPaint.getTextBounds(mText, 0, mText.length(), mRect);
        // The width is the measured ink width of the text; the height is the font's full line
        // height from ascent to descent rather than the ink height.
        rect.set(0, 0, mRect.width(), (int) (mPaint.descent() - mPaint.ascent()));
    }

    @Override
    protected void doDraw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        mPaint.setTextSize(getSize());
        mPaint.setStyle(Paint.Style.FILL);
        getColor().config(this, mPaint);
        // Ascent is negative, so drawing the baseline at −ascent puts the top of the line at the
        // location.
        canvas.drawText(mText, 0, -mPaint.ascent(), mPaint);
    }
}
