/*
 * Draws one horizontal dashed line across the full width of the view, centred vertically, using
 * the dash length, gap, stroke width and colour read from XML attributes.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.Vellavio.mobile.homework.primary.R;

/**
 * 虚线分割控件
 */

public class DashLineView extends View {

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashLineView);
        // Each of the four attributes falls back to 0 when it is absent from the layout.
        int dashGap = typedArray.getDimensionPixelSize(R.styleable.DashLineView_dashGap, 0);//虚线之间的间距
        int dashWidth = typedArray.getDimensionPixelSize(R.styleable.DashLineView_dashWidth, 0);//虚线的宽度
        int lineWidth = typedArray.getDimensionPixelSize(R.styleable.DashLineView_lineWidth, 0);//线的高度
        int lineColor = typedArray.getColor(R.styleable.DashLineView_lineColor, 0);//颜色

        typedArray.recycle();

        mDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDashPaint.setColor(lineColor);
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(lineWidth);
        // Intervals alternate dashWidth px drawn and dashGap px skipped, starting at phase 0.
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));

        dashPath = new Path();
    }

    private Paint mDashPaint;
    private Path dashPath;

    @Override
    protected void onDraw(Canvas canvas) {
        //中间画一条直线,长度为控件的宽度
        int y = getHeight() / 2;
        // Reset on every draw so the path holds only the one segment for the current width, not
        // segments from earlier frames.
        dashPath.reset();
        dashPath.moveTo(0, y);
        dashPath.lineTo(getWidth(), y);
        canvas.drawPath(dashPath, mDashPaint);
    }
}
