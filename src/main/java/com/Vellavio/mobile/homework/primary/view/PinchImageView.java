/*
 * Draws its drawable through a matrix built from two parts. baseMatrix fits the picture to the
 * view, and userMatrix holds the pinch, double-tap and drag changes. applyMatrix joins them into
 * drawMatrix, shifts both so the picture stays in bounds, and installs the result. fitBase must
 * run whenever the drawable or the view size changes, which setImageDrawable and onSizeChanged do.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture of the preview pager that can be zoomed with two fingers (1x to 4x), moved while
 * zoomed, and zoomed in or back by a double tap. The picture starts fitted to the view. A single
 * tap is a click.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed for setImageMatrix to take effect; under any other scale
        // type ImageView computes its own matrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous scale event, so zoom multiplies it
                // onto the current zoom rather than setting it.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: any zoom above 1x resets to the fitted picture; at 1x it
                // zooms to 2x around the tap point.
                if (getUserScale() > 1f) {
                    userMatrix.reset();
                    applyMatrix();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging only acts when zoomed; at 1x the picture fits and applyMatrix would
                // re-centre it anyway.
                if (getUserScale() > 1f) {
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        userMatrix.reset();
        fitBase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBase();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a tap or drag are recognised from the
        // same stream.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true, including for ACTION_DOWN, keeps the rest of each gesture coming to this
        // view.
        return true;
    }

    private float getUserScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        // The x scale serves as the zoom level because userMatrix only ever receives uniform
        // scales and translations.
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = getUserScale();
        // Clamps the result to the range 1 to 4. For example, at 3.5x a factor of 1.5 would give
        // 5.25, so the target becomes 4 and the applied factor becomes 4 / 3.5, about 1.14.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        userMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /** Fits the picture into the view, centred, without zoom. */
    private void fitBase() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Without a size or a picture with a known size, baseMatrix stays the identity and the
        // picture is drawn unscaled.
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            applyMatrix();
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // CENTER fits the whole picture and centres it. For example, a 1000x500 picture in a
        // 500x500 view is scaled by 0.5 to 500x250 and moved 125px down.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /** Keeps a zoomed picture covering the view where it can, and centred where it is smaller. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        // postConcat applies the user changes after the fit, in view coordinates, so touch focus
        // points line up with what is drawn.
        drawMatrix.postConcat(userMatrix);
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            // A picture narrower than the view is centred. For example, with width 400 in a 500px
            // view and left at 30, dx = 50 - 30 = 20.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            // The correction is also written into userMatrix so it persists; otherwise the next
            // gesture would start from the unclamped position.
            userMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}
