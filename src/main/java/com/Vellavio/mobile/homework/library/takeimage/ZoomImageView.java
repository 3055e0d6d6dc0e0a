/*
 * Shows one bitmap through a ZoomBitmapDrawable and lets the user pan, fling, double-tap zoom and
 * pinch zoom it, with all scale and offset state held in that drawable. Touches reach
 * MulitPointTouchListener first, which handles pinches; events it does not consume go through
 * onTouchEvent to a GestureDetector driving ScrollGestureListener. Scale limits come from
 * fitInCenter, which reruns whenever the image, view size or zoomable flag changes. Zoom
 * animations advance from onDraw, and flings advance from computeScroll through the Scroller. A
 * detached view recycles its bitmap, and reattaching decodes it again from its file when one is
 * known.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.Scroller;

import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.Utils;

import java.io.File;

public class ZoomImageView extends View {
  /**
   * Minimum spacing between two fingers, in pixels, before a pinch is started.
   */
  private static final float MULTI_TOUCH_THRESHOLD = 10F;
  private static final float FLING_VELOCITY_FACTOR = 1F;
  private static final float ZOOM_MIN = 1F;
  private static final float ZOOM_MAX = 3F;
  private static final int ZOOM_ANIMATION_DURATION = 300;
  /**
   * A bitmap with either side above this switches the view to a software layer.
   */
  private static final int MAX_IMAGE_LONG = 1024;

  private Bitmap mBitmap;
  private File mImageFile;
  private ZoomBitmapDrawable mDrawable = new ZoomBitmapDrawable(null);
  private int mImageWidth;
  private float mZoomMin = ZOOM_MIN;
  /**
   * Scale at which the image width matches the view width; mZoomMin and mZoomMax are derived from
   * it.
   */
  private float mZoomFit = ZOOM_MIN;
  private float mZoomMax = ZOOM_MIN;
  /**
   * True while a ScaleAnimation runs; scrolling and flinging are ignored meanwhile.
   */
  private boolean mZooming;
  private boolean mZoomable = true;
  private ScrollGestureListener mGestureListener;
  private GestureDetector mGestureDetector;
  private android.widget.Scroller mScroller;

  private OnClickListener mOnClickListener;
  private OnLongClickListener mOnLongClickListener;

  private ScaleAnimation mAnimationZoom;

  public ZoomImageView(Context context) {
    super(context);
    initZoomImageView();
  }

  public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initZoomImageView();
  }

  public ZoomImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void startAnimation(Bitmap bitmap) {

  }

  public void setImageBitmap(Bitmap bitmap) {
    if (null == bitmap) {
      return;
    }
    mBitmap = bitmap;
    // Cleared so a bitmap set directly is not reloaded on attach; setImageFile sets it again
    // afterwards.
    mImageFile = null;
    if (bitmap.getWidth() > MAX_IMAGE_LONG || bitmap.getHeight() > MAX_IMAGE_LONG) {
      Utils.adjustRenderMode(this, View.LAYER_TYPE_SOFTWARE);
    }
    // The old drawable is unhooked before it is replaced so it can no longer invalidate or
    // schedule on this view.
    mDrawable.setCallback(null);
    unscheduleDrawable(mDrawable);
    mImageWidth = bitmap.getWidth();
    mDrawable = new ZoomBitmapDrawable(bitmap);
    mDrawable.setCallback(this);
    mDrawable.setBounds(0, 0, getWidth(), getHeight());
    fitInCenter();
  }

  public void setImageFile(File imageFile) throws OutOfMemoryError, Exception {
    // If decoding returns null, the current image is left unchanged.
    Bitmap bitmap = Utils.decodeBitmap(imageFile.getAbsolutePath());
    if (bitmap != null) {
      if (imageFile != null) {
        // The bitmap is rotated by the degree read from the file before being shown.
        int degree = BitmapUtils.readPictureDegree(imageFile.getPath());
        bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
      }
      setImageBitmap(bitmap);
      // Must come after setImageBitmap, which clears this field.
      mImageFile = imageFile;
    }
  }

  public void setZoomable(boolean zoomable) {
    mZoomable = zoomable;
    // With zoom off, fitInCenter locks fit, min and max to 1.
    fitInCenter();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The gesture detector gets first claim; only unconsumed events fall back to the View
    // handling.
    if (mGestureDetector.onTouchEvent(event)) {
      return true;
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    // Kept rather than passed to View, so clicks fire from onSingleTapConfirmed, after the
    // double-tap window has passed.
    mOnClickListener = l;
  }

  @Override
  public void setOnLongClickListener(OnLongClickListener l) {
    mOnLongClickListener = l;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (mZooming) {
      // Requests the next frame so the zoom animation keeps stepping; the animation's end listener
      // clears mZooming, which stops this loop.
      invalidate();
      mDrawable.setScale(mAnimationZoom.getScale());
    }
    mDrawable.draw(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (mDrawable != null) {
      // Bounds follow the view size, and the fit scale depends on the width, so both are
      // refreshed.
      mDrawable.setBounds(0, 0, w, h);
      fitInCenter();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A bitmap recycled on detach is decoded again from its file when the view comes back.
    if (mBitmap != null && mBitmap.isRecycled() && mImageFile != null) {
      try {
        setImageFile(mImageFile);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Zoom is also turned off, so it stays locked at 1 until setZoomable(true) is called again.
    resetZoomState();
    mZoomable = false;
    mDrawable.setCallback(null);
    if (mBitmap != null) {
      mBitmap.recycle();
    }
  }

  @Override
  protected boolean verifyDrawable(Drawable dr) {
    super.verifyDrawable(dr);
    return true;
  }

  @Override
  public void computeScroll() {
    // Quick-draw mode stays on only for frames where the fling actually moved the image.
    mDrawable.setQuickDraw(false);
    if (mScroller.computeScrollOffset()) {
      final int cx = mScroller.getCurrX();
      final int cy = mScroller.getCurrY();
      // If the scroller position equals the current offset, the fling no longer moves the image
      // and is stopped.
      if (cx != mDrawable.getOffsetX() || cy != mDrawable.getOffsetY()) {
        mDrawable.setOffset(cx, cy);
        mDrawable.setQuickDraw(true);
        awakenScrollBars();
        postInvalidate();
      } else {
        if (!mScroller.isFinished()) {
          mScroller.abortAnimation();
        }
      }
    }
  }

  @Override
  protected int computeVerticalScrollOffset() {
    // Drawable offsets are negated for scrollbars: an offset of -200 reports a scroll position of
    // 200.
    return (int) -mDrawable.getOffsetY();
  }

  @Override
  protected int computeVerticalScrollRange() {
    return mDrawable.getIntrinsicHeight();
  }

  @Override
  protected int computeHorizontalScrollOffset() {
    return (int) -mDrawable.getOffsetX();
  }

  @Override
  protected int computeHorizontalScrollRange() {
    return mDrawable.getIntrinsicWidth();
  }

  private void initZoomImageView() {
    mScroller = new android.widget.Scroller(getContext());
    mGestureListener = new ScrollGestureListener();
    // The GestureDetector only sees events that MulitPointTouchListener leaves unconsumed.
    mGestureDetector = new GestureDetector(mGestureListener);
    // Computes the initial scale limits, so mZoomable starts true.
    setZoomable(true);
    setOnTouchListener(new MulitPointTouchListener());
  }

  private void fitInCenter() {
    if (mZoomable) {
      // Example: a view 1080 wide and an image 720 wide give fit 1.5, so max = 3 and min = 1; an
      // image 2160 wide gives fit 0.5, so min = 0.5 and max = 3.
      mZoomFit = (float) getWidth() / mImageWidth;
      if (mZoomFit > ZoomImageView.ZOOM_MIN) {
        mZoomMax = Math.max(mZoomFit, ZoomImageView.ZOOM_MAX);
        mZoomMin = ZoomImageView.ZOOM_MIN;
      } else {
        mZoomMax = ZoomImageView.ZOOM_MAX;
        mZoomMin = mZoomFit;
      }
    } else {
      mZoomFit = mZoomMin = mZoomMax = ZoomImageView.ZOOM_MIN;
    }
    mDrawable.setScale(mZoomFit);
    invalidate();
  }

  /**
   * Stops any running fling and drops the zoom animation, so neither keeps changing the drawable.
   */
  private void resetZoomState() {
    mDrawable.setQuickDraw(false);
    if (!mScroller.isFinished()) {
      mScroller.abortAnimation();
    }
    mAnimationZoom = null;
    mZooming = false;
  }

  /**
   * With atOnce the current scale is clamped into [mZoomMin, mZoomMax]; otherwise a double-tap
   * toggles between the fit scale and 1, split at their midpoint. Example: fit 0.5 gives midpoint
   * 0.75, so scale 0.5 animates to 1 and scale 1 animates to 0.5.
   */
  private void startZoom(boolean atOnce) {
    final float scale = mDrawable.getScale();
    float targetScale;
    if (atOnce) {
      targetScale = Math.max(mZoomMin, Math.min(mZoomMax, scale));
    } else {
      if (scale >= (mZoomFit + ZoomImageView.ZOOM_MIN) / 2) {
        targetScale = Math.min(mZoomFit, ZoomImageView.ZOOM_MIN);
      } else {
        targetScale = Math.max(mZoomFit, ZoomImageView.ZOOM_MIN);
      }
    }
    // Nothing to animate when the target already matches, so mZooming stays false.
    if (targetScale == scale) {
      return;
    }
    mAnimationZoom = new ScaleAnimation(scale, targetScale);
    mAnimationZoom.setInterpolator(new DecelerateInterpolator(1F));
    mAnimationZoom.setDuration(ZOOM_ANIMATION_DURATION);
    mAnimationZoom.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationStart(Animation animation) {
        mDrawable.setQuickDraw(true);
        mZooming = true;
      }

      public void onAnimationEnd(Animation animation) {
        mDrawable.setQuickDraw(false);
        mZooming = false;
      }

      public void onAnimationRepeat(Animation animation) {
      }
    });
    mZooming = true;
    mAnimationZoom.start();
    invalidate();
  }

  class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Set by a second finger and cleared only by onDown, so taps, scrolls and flings are ignored
     * for the rest of that gesture.
     */
    private boolean mIsMultiTouched;

    public void setMultiTouched(boolean isMultiTouched) {
      mIsMultiTouched = isMultiTouched;
    }

    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX,
        float distanceY) {
      if (mZooming || mIsMultiTouched) {
        return false;
      }
      final float oldx = mDrawable.getOffsetX();
      final float oldy = mDrawable.getOffsetY();
      // distanceX is the previous position minus the current one, so it is subtracted: a finger
      // moving 30 px right gives -30 and raises the offset by 30.
      mDrawable.setOffset(mDrawable.getOffsetX() - distanceX, mDrawable.getOffsetY() - distanceY);
      // Redraws only if setOffset actually changed the offset.
      if (oldx != mDrawable.getOffsetX() || oldy != mDrawable.getOffsetY()) {
        invalidate();
      }
      return true;
    }

    public boolean onDoubleTap(MotionEvent e) {
      if (mIsMultiTouched) {
        return false;
      }
      mDrawable.setScalePivot(e.getX(), e.getY());
      startZoom(false);
      return true;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
      if (mIsMultiTouched) {
        return false;
      }
      if (!mIsMultiTouched && mOnClickListener != null) {
        mOnClickListener.onClick(ZoomImageView.this);
      }
      return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
      if (mIsMultiTouched) {
        return;
      }
      if (!mIsMultiTouched && mOnLongClickListener != null) {
        mOnLongClickListener.onLongClick(ZoomImageView.this);
      }
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      if (mZooming || mIsMultiTouched) {
        return false;
      }
      // Stops any earlier fling before starting a new one bounded by the drawable's offset limits;
      // computeScroll then moves it frame by frame.
      resetZoomState();
      // Perform fling
      mScroller.fling((int) mDrawable.getOffsetX(), (int) mDrawable.getOffsetY(),
          (int) (velocityX * ZoomImageView.FLING_VELOCITY_FACTOR),
          (int) (velocityY * ZoomImageView.FLING_VELOCITY_FACTOR),
          (int) mDrawable.getOffsetMinX(), (int) mDrawable.getOffsetMaxX(),
          (int) mDrawable.getOffsetMinY(), (int) mDrawable.getOffsetMaxY());
      invalidate();
      return true;
    }

    public boolean onDown(MotionEvent e) {
      // A new touch halts a running fling.
      if (!mScroller.isFinished()) {
        mScroller.abortAnimation();
      }
      mIsMultiTouched = false;
      // Returning true lets the GestureDetector deliver the rest of this gesture.
      return true;
    }
  }

  /**
   * Checked exception thrown by spacing and midPoint when the event holds fewer than two pointers;
   * onTouch catches it.
   */
  class MyIllegalArgumentException extends Exception {

    private static final long serialVersionUID = 4556373224624899856L;

    public MyIllegalArgumentException() {
      super();
    }

    public MyIllegalArgumentException(String detailMessage, Throwable throwable) {
      super(detailMessage, throwable);
    }

    public MyIllegalArgumentException(String detailMessage) {
      super(detailMessage);
    }

    public MyIllegalArgumentException(Throwable throwable) {
      super(throwable);
    }
  }

  class MulitPointTouchListener implements OnTouchListener {

    /**
     * Finger spacing and drawable scale when the pinch began; each move scales relative to these.
     */
    private float mOldDist = 1f;
    private final PointF mMidPoint = new PointF();
    private float mOldScale = 1f;
    private boolean mIsInMultiTouch;

    public boolean onTouch(View v, MotionEvent event) {
      try {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
          case MotionEvent.ACTION_POINTER_DOWN:
            mGestureListener.setMultiTouched(true);
            mOldDist = spacing(event);
            // Fingers closer than the threshold start no pinch, and the event is left for other
            // handlers.
            if (mOldDist > MULTI_TOUCH_THRESHOLD) {
              midPoint(mMidPoint, event);
              mDrawable.setScalePivot(mMidPoint.x, mMidPoint.y);
              mOldScale = mDrawable.getScale();
              mIsInMultiTouch = true;
              return true;
            }
            return false;

          case MotionEvent.ACTION_MOVE:
            if (mIsInMultiTouch) {
              float newDist = spacing(event);
              // Example: starting spacing 200 at scale 1.5, a spacing of 300 gives 300 / 200 * 1.5
              // = 2.25; it is not clamped until release.
              float scale = (newDist / mOldDist) * mOldScale;
              mDrawable.setScale(scale);
              invalidate();
              return true;
            }
            return false;

          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_POINTER_UP:
            if (mIsInMultiTouch) {
              // Releasing a finger clamps the pinched scale into the limits, e.g. 4.0 animates
              // back to 3.
              startZoom(true);
            }
            break;

          default:
            return false;
        }
        mIsInMultiTouch = false;

        // Up events are not consumed, so the GestureDetector still sees them.
        return false;
      } catch (MyIllegalArgumentException e) {
        e.printStackTrace();
        return false;
      }
    }

    private float spacing(MotionEvent event) throws MyIllegalArgumentException {
      if (event.getPointerCount() < 2) {
        throw new MyIllegalArgumentException(
            "It is one IllegalArgumentException, event.getPointerCount() < 2");
      }
      float x = event.getX(0) - event.getX(1);
      float y = event.getY(0) - event.getY(1);
      return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) throws MyIllegalArgumentException {
      if (event.getPointerCount() < 2) {
        throw new MyIllegalArgumentException(
            "It is one IllegalArgumentException, event.getPointerCount() < 2");
      }
      float x = event.getX(0) + event.getX(1);
      float y = event.getY(0) + event.getY(1);
      point.set(x / 2, y / 2);
    }
  }

  /**
   * Interpolates the drawable scale over time; onDraw polls it instead of applying a
   * Transformation.
   */
  static class ScaleAnimation extends Animation {
    private final float mFromScale;
    private final float mToScale;
    private float mScale;
    private Transformation mTransformation;

    public ScaleAnimation(float fromScale, float toScale) {
      mScale = fromScale;
      mFromScale = fromScale;
      mToScale = toScale;
    }

    public float getScale() {
      // Advances the animation to the current clock time; applyTransformation stores the
      // interpolated scale, and the first call also sets the start time.
      getTransformation(System.currentTimeMillis(), mTransformation);
      return mScale;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      // Record new scaling factor
      mScale = mFromScale + (mToScale - mFromScale) * interpolatedTime;
    }
  }
}
