/*
 * On each draw, clips the canvas to a rectangle the size of the view with 8 dp rounded corners,
 * lets ImageView draw its picture inside that clip, and then restores the canvas. The path and
 * rectangle are fields reused on every draw.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view whose picture is drawn with rounded corners (8 dp). */
public class RoundedImageView extends ImageView {

    private static final float CORNER_DP = 8f;

    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corner radius in pixels, e.g. density 3.0 gives 24 px.
        float radius = CORNER_DP * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // Restoring to the saved count removes the clip again, so it does not apply to drawing
        // done after onDraw.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
