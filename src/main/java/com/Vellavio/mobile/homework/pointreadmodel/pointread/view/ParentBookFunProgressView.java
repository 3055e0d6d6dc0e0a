/*
 * Draws a circular progress ring. onDraw paints a full grey circle, then an arc from the top whose
 * sweep is proportional to progress. setProgress clamps the value, resets the arc to the normal
 * colour and redraws. setErrorRingPaint changes only the colour and keeps the current sweep.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download ring of a book function button: a grey track and an arc for the progress
 * (0 to 100). After a failed download setErrorRingPaint turns the arc red; a new progress turns it
 * back to the normal colour.
 */
public class ParentBookFunProgressView extends View {

    private static final int MAX = 100;

    private static final int COLOR_TRACK = Color.parseColor("#E5E5E5");
    private static final int COLOR_PROGRESS = Color.parseColor("#3DBBFF");
    private static final int COLOR_ERROR = Color.parseColor("#FF5A5A");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    private int progress;

    public ParentBookFunProgressView(Context context) {
        this(context, null);
    }

    public ParentBookFunProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3 dp in pixels, for example 9 px at density 3.0. Both paints share it, so
        // the inset in onDraw fits either ring.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(COLOR_TRACK);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(COLOR_PROGRESS);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so -5 draws no arc and 150 draws a full ring.
        this.progress = Math.max(0, Math.min(MAX, progress));
        ringPaint.setColor(COLOR_PROGRESS);
        invalidate();
    }

    public void setErrorRingPaint() {
        ringPaint.setColor(COLOR_ERROR);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the whole stroke inside the view; without
        // it, the outer half would be clipped at the edges.
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise. For example, progress
        // 25 gives 360 * 25 / 100 = 90 degrees, a quarter ring ending at 3 o'clock. The float
        // factor comes first so that fractions are kept.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, ringPaint);
    }
}
