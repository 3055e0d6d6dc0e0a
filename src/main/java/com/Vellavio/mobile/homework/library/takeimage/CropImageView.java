/*
 * CropImageView keeps the picture and its crop frames in step as the view changes.
 * setImageBitmapResetBase fits the picture when the view already has a size, and onLayout fits it
 * again once the size is known or changes. Both onLayout and center hand the combined matrix to
 * every frame so the frames stay on the picture. On touch, ACTION_DOWN picks a focused frame under
 * the finger, ACTION_MOVE feeds it the distance moved, and ACTION_UP or ACTION_CANCEL lets it go.
 * onDraw paints the frames over the picture.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the picture to crop, fitted into the view, with its crop frames (HighlightView) on top.
 * The picture is placed by a base matrix (fit to the view) and a supplementary matrix (zoom and
 * centring); dragging moves the focused frame.
 */
public class CropImageView extends ImageView {

    /**
     * List order matters: onTouchEvent picks the first focused frame that contains the touch, and
     * onDraw paints frames in this order, so later frames cover earlier ones.
     */
    public final ArrayList<HighlightView> mHighlightViews = new ArrayList<HighlightView>();

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * getImageViewMatrix rebuilds and returns this one instance each time, so a caller that keeps
     * it sees it change on the next call.
     */
    private final Matrix mDisplayMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private Bitmap mBitmap;
    private float mLastX;
    private float mLastY;
    /**
     * The frame being dragged, from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; it stays null
     * when the touch did not start inside a focused frame.
     */
    private HighlightView mMotionHighlightView;

    public CropImageView(Context context) {
        super(context);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Shows the bitmap fitted into the view; with resetSupp the zoom and centring start over.
     */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        // Before the first layout the view is 0 wide, so the base matrix stays identity here and
        // onLayout fits it once the size is known.
        if (bitmap != null && getWidth() > 0) {
            fitBaseMatrix(bitmap, mBaseMatrix);
        } else {
            mBaseMatrix.reset();
        }
        if (resetSupp) {
            mSuppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refitting on every layout keeps the fit right after a size change, and the frames get
        // the new matrix so their drawn rectangles follow the picture.
        if (mBitmap != null) {
            fitBaseMatrix(mBitmap, mBaseMatrix);
            setImageMatrix(getImageViewMatrix());
            for (HighlightView hv : mHighlightViews) {
                hv.setMatrix(getImageMatrix());
            }
        }
    }

    private void fitBaseMatrix(Bitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        matrix.reset();
        float scale = Math.min(Math.min(viewWidth / w, 2.0F), Math.min(viewHeight / h, 2.0F));
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
    }

    private Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        // postConcat applies the supplementary matrix after the fit, so its zoom and shifts act in
        // view coordinates.
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    /** Zoom of the picture over its fitted size (1 when not zoomed). */
    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // Only the supplementary matrix is read, so the fit scale from the base matrix is not
        // included; after a reset this returns 1.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    /** Moves the picture back to the middle of the view along the given axes. */
    public void center(boolean horizontal, boolean vertical) {
        if (mBitmap == null) {
            return;
        }
        android.graphics.RectF rect = new android.graphics.RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // Maps the picture's bounds into view coordinates to find any gaps against the view edges.
        getImageViewMatrix().mapRect(rect);
        float deltaX = 0;
        float deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            if (rect.height() < viewHeight) {
                // A picture shorter than the view is centred. For example, with view height 1000,
                // a 600-high picture at top 100 gets deltaY = 400/2 - 100 = 100. A taller picture
                // is only pulled back to cover a gap at the top or the bottom.
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (rect.width() < viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        mSuppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
        // The frames keep their own copy of the matrix, so without this they would be drawn at the
        // old position.
        for (HighlightView hv : mHighlightViews) {
            hv.setMatrix(getImageMatrix());
        }
    }

    /** Drops the picture. */
    public void clear() {
        // Resets both matrices, but the frames in mHighlightViews stay; remove() drops them.
        setImageBitmapResetBase(null, true);
    }

    /** Removes the crop frames. */
    public void remove() {
        mHighlightViews.clear();
        invalidate();
    }

    public void add(HighlightView hv) {
        mHighlightViews.add(hv);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mMotionHighlightView = null;
                for (HighlightView hv : mHighlightViews) {
                    if (hv.hasFocus() && hv.getDrawRect().contains(event.getX(), event.getY())) {
                        mMotionHighlightView = hv;
                        mLastX = event.getX();
                        mLastY = event.getY();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMotionHighlightView != null) {
                    // Deltas are in view pixels since the last event; the frame converts them to
                    // bitmap coordinates and keeps itself inside the picture.
                    mMotionHighlightView.moveBy(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMotionHighlightView = null;
                break;
            default:
                break;
        }
        // Returning true even when no frame was hit keeps this view receiving the rest of the
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The picture is drawn first, so the dimming and outlines of the frames land on top of it.
        super.onDraw(canvas);
        for (HighlightView hv : mHighlightViews) {
            hv.draw(canvas);
        }
    }
}
