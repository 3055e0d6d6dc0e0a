/*
 * Draws outlined text by painting the same text twice. A private twin AppCompatTextView, built
 * from the same attributes, has its paint switched to STROKE style with the stroke color and width
 * from XML, and onDraw paints it first so this view's normal fill lands on top. The twin is never
 * attached to a parent, so this view pushes its text, layout params, autosize settings, measure
 * specs and bounds into it to keep the two renderings aligned.
 */
package com.brirafen.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import diyi.book.R;

public class StrokeTextView extends AppCompatTextView {

    /**
     * Twin view whose text color is the outline color; it is only measured, laid out and drawn
     * through this view's overrides.
     */
    private AppCompatTextView strokeText = null;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Built from the same attributes and style so text size, typeface and other XML settings
        // match, letting the outline line up with the fill.
        strokeText = new AppCompatTextView(context, attrs, defStyle);

        TextPaint paint = strokeText.getPaint();
        paint.setStyle(Paint.Style.STROKE);

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.StrokeTextView, defStyle, 0);
        // The outline color defaults to white and its width to 0 px when the attributes are
        // absent.
        int strokeColor = array.getColor(
                R.styleable.StrokeTextView_stroke_color, Color.WHITE);
        float strokeWidth = array.getDimension(
                R.styleable.StrokeTextView_strokeWidth, 0);

        strokeText.setTextColor(strokeColor);
        strokeText.setGravity(getGravity());
        paint.setStrokeWidth(strokeWidth);
        array.recycle();
    }

    public void setStrokeColor(int color) {
        strokeText.setTextColor(color);
        // Redraws this view, since the twin is painted only from this view's onDraw.
        invalidate();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeText.setLayoutParams(params);
    }

    @Override
    public void setAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
        super.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
        // Autosize settings are mirrored so both views settle on the same text size and the
        // outline stays aligned with the fill.
        strokeText.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
    }

    @Override
    public void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) throws IllegalArgumentException {
        super.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
        strokeText.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence tt = strokeText.getText();
        // Copies the text into the twin before it measures, and postInvalidate schedules a redraw
        // with the updated outline.
        if (tt == null || !tt.equals(getText())) {
            strokeText.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so the twin's size and line breaks match this view's.
        strokeText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Given the same bounds, so the twin has this view's size when it draws onto this view's
        // canvas.
        strokeText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence tt = strokeText.getText();
        // Syncs again in case the text changed without a new measure pass.
        if (tt == null || !tt.equals(getText())) {
            strokeText.setText(getText());
        }
        // The outline is drawn first; super.onDraw then fills the glyphs on top, hiding the inner
        // half of the stroke.
        strokeText.draw(canvas);
        super.onDraw(canvas);
    }
}
