package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.Vellavio.mobile.homework.library.view.CustomTextView;

/**
 * A header title that can draw an outline (side line) around its letters. The outline is drawn
 * first with a stroke paint, then the normal text is drawn over it. setDrawSideLine turns it on
 * and off; setStrokeColor sets the outline colour.
 */
public class StrokeTextView extends CustomTextView {

    private boolean drawSideLine = true;
    private int sideLineColor = Color.WHITE;
    private float sideLineWidth;

    public StrokeTextView(Context context) {
        super(context);
        init(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        sideLineWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    public void setDrawSideLine(boolean drawSideLine) {
        if (this.drawSideLine != drawSideLine) {
            this.drawSideLine = drawSideLine;
            invalidate();
        }
    }

    public void setStrokeColor(int color) {
        if (sideLineColor != color) {
            sideLineColor = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (drawSideLine && layout != null) {
            TextPaint paint = getPaint();
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            float strokeWidth = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(sideLineWidth);
            paint.setColor(sideLineColor);
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(style);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }
}
