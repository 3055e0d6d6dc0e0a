/*
 * Displays one bitmap that can be dragged, flung and zoomed, and draws it through a ZoomDrawable
 * whose scale and translation hold the view state. Touches reach ZoomTouchListener first, which
 * handles two-finger pinches; events it does not consume go to onTouchEvent and a GestureDetector
 * for drags, flings and taps. Flings run on a Scroller that computeScroll applies frame by frame.
 * Double taps and pinch releases start a ZoomAnimation that onDraw polls while animating is set,
 * and updateFitScale derives the zoom limits whenever the bitmap, the size or the zoomable flag
 * changes.
 */
package com.Vellavio.mobile.homework.primary.view;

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

	private static final float  minPinchDistance = 10.0f;
	/**
	 * Scale 1, the bitmap's natural size; double taps toggle between it and fitZoom.
	 */
	private static final float  baseScale        = 1.0f / 1.0f;
	
	public ZoomImageView(Context context) {
		super(context);
		init();
	}
	
	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public ZoomImageView(Context context, AttributeSet attrs) {
	    this(context, attrs,0);
    }
	/**
	 * Besides serving as the fixed scale when zooming is off, this value is the pinch listener's
	 * starting distance and scale, the deceleration factor and the fling velocity multiplier.
	 */
	private static final float minScale = 1.0f;
	private static final int animDuration = 300;
	private static final float maxScale = 3.0f;
	/**
	 * Bitmaps larger than this in either dimension switch the view to a software layer.
	 */
	private static final int maxRenderSize = 1024;
	/**
	 * Created without a bitmap so drawable calls work before any image is set.
	 */
	private ZoomDrawable drawable = new ZoomDrawable(null);
	private float minZoom = minScale;
	private float fitZoom = minScale;
	private float maxZoom = minScale;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private ZoomGestureListener gestureListener;
	private View.OnClickListener clickListener;
	private ZoomAnimation scaleAnimation;
	/**
	 * True from animateZoom until the animation ends or is cancelled; while set, drags and flings
	 * are ignored and onDraw keeps redrawing.
	 */
	private boolean animating;
	private Bitmap bitmap;
	private File imageFile;
	private int bitmapWidth;
	private boolean zoomable = true;
	
	
	
	
	public void setImageBitmap(Bitmap bmp) {
		if (bmp == null) { return; }
		bitmap = bmp;
		imageFile = null;
		// Example: a 2048 x 800 bitmap exceeds 1024 in width, so LAYER_TYPE_SOFTWARE is passed to
		// Utils.adjustRenderMode.
		if (bitmap.getWidth() > maxRenderSize || bitmap.getHeight() > maxRenderSize) {
			Utils.adjustRenderMode(this, LAYER_TYPE_SOFTWARE);
		}
		// The old drawable loses its link to this view before the replacement is installed, so it
		// can no longer invalidate or schedule on it.
		drawable.setCallback(null);
		unscheduleDrawable(drawable);
		bitmapWidth = bitmap.getWidth();
		drawable = new ZoomDrawable(this.bitmap);
		drawable.setCallback(this);
		drawable.setBounds(0, 0, getWidth(), getHeight());
		updateFitScale();
		
	}
	public void setImageFile(File file) throws OutOfMemoryError, Exception {
		Bitmap image = Utils.decodeBitmap(file.getAbsolutePath());
		if (image != null) {
			if (file != null) {
				// Rotates the decoded image by the orientation degree that BitmapUtils reads from
				// the file's path.
				int degree = BitmapUtils.readPictureDegree(file.getPath());
				Bitmap rotate = BitmapUtils.rotaingImageView(degree, image);
				image = rotate;
			}
			// setImageBitmap clears imageFile, so the file is stored only after that call.
			setImageBitmap(image);
			imageFile = file;
		}
	}
	public void onBitmapLoaded(Bitmap bitmap) {
		
	}

	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
		updateFitScale();
	}
	
	/**
	 * Accepts every drawable, so invalidations from the drawable whose callback is this view
	 * always repaint it.
	 */
	protected boolean verifyDrawable(Drawable dr) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The listener is only stored, not handed to View, so clicks fire only from
		// onSingleTapConfirmed.
		clickListener = l;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// While zooming, each frame schedules the next and pulls the current scale from the
		// animation, which advances by wall-clock time.
		if (animating) {
			invalidate();
			drawable.setScale(scaleAnimation.getCurrentScale());
		}
		drawable.draw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (drawable != null) {
			drawable.setBounds(0, 0, w, h);
			updateFitScale();
		}
	}

	/**
	 * A bitmap recycled on detach is decoded again from its file when the view comes back.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (bitmap != null && bitmap.isRecycled() && imageFile != null) {
			try {
				setImageFile(imageFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelAnimation();
		// zoomable stays false after reattach, so a bitmap reloaded in onAttachedToWindow gets all
		// zoom limits at 1 unless setZoomable(true) is called again.
		zoomable = false;
		drawable.setCallback(null);
		if (bitmap != null) {
			// Recycles the bitmap it was given, so callers must not use that bitmap after detach.
			bitmap.recycle();
		}
	}

	@Override
	public void computeScroll() {

		// Filtering is turned back on in every pass and turned off again only on frames where the
		// fling moves the image.
		drawable.setFilterDisabled(false);
		boolean animating = scroller.computeScrollOffset();
		if (animating) {
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			// Once clamping holds the image at an edge the position stops changing, and the fling
			// is aborted.
			if (x != drawable.getTranslateX() || y != drawable.getTranslateY()) {
				drawable.translateClamped(x, y);
				drawable.setFilterDisabled(true);
				awakenScrollBars();
				postInvalidate();
			} else if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
		}
	}


	@Override
	protected int computeVerticalScrollOffset() {
		return (int) -drawable.getTranslateY();
	}


	@Override
	protected int computeVerticalScrollRange() {
		return drawable.getIntrinsicHeight();
	}


	@Override
	protected int computeHorizontalScrollOffset() {
		return (int) -drawable.getTranslateX();
	}


	@Override
	protected int computeHorizontalScrollRange() {
		return drawable.getIntrinsicWidth();
	}


	private void init() {
		scroller = new Scroller(getContext());
		gestureListener = new ZoomGestureListener();
		gestureDetector = new GestureDetector(gestureListener);
		// Runs before any bitmap exists; with bitmapWidth 0 the fit scale is not finite until
		// setImageBitmap or onSizeChanged recomputes it.
		setZoomable(true);
		setOnTouchListener(new ZoomTouchListener());
	}

	// Recomputes the fit-to-width scale and the zoom limits, then applies the fit scale.
	private void updateFitScale() {

		if (zoomable) {
			// Example: width 1080 and bitmap width 540 give fit 2 and a zoom range of 1 to 3;
			// width 720 and bitmap width 1440 give fit 0.5 and a range of 0.5 to 3.
			fitZoom = (float) getWidth() / bitmapWidth;
			if (fitZoom > baseScale) {
				maxZoom = Math.max(fitZoom, maxScale);
				minZoom = baseScale;
			} else {
				maxZoom = maxScale;
				minZoom = fitZoom;
			}
		} else {
			minZoom = minScale;
			fitZoom = minScale;
			maxZoom = minScale;
		}
		drawable.setScale(fitZoom);
		invalidate();
	}

	private void cancelAnimation() {
		drawable.setFilterDisabled(false);
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		// onDraw checks animating before using scaleAnimation, so the two are cleared together.
		scaleAnimation = null;
		animating = false;
	}
	
	private void animateZoom(boolean hugToBounds) {
		float currentScale = drawable.getScale();
		float newScale;
		if (hugToBounds) {
			// After a pinch, pulls an out-of-range scale back to the nearest limit; a scale
			// already in range returns early below.
			newScale = Math.max(minZoom, Math.min(maxZoom, currentScale));
		} else {
			// Toggles around the midpoint of fitZoom and 1: with fit 0.5, scale 0.5 is below the
			// midpoint 0.75 and targets 1, while scale 1 targets 0.5.
			if (currentScale >= (fitZoom + baseScale) / 2.0f) {
				newScale = Math.min(fitZoom, baseScale);
			} else {
				newScale = Math.max(fitZoom, baseScale);
			}
		}
		// Nothing to animate, for example when fitZoom is 1 and the scale already equals it.
		if (newScale == currentScale) { return; }
		scaleAnimation = new ZoomAnimation(currentScale, newScale);
		scaleAnimation.setInterpolator(new DecelerateInterpolator(minScale));
		scaleAnimation.setDuration(animDuration);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				drawable.setFilterDisabled(true);
				animating = true;
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				drawable.setFilterDisabled(false);
				animating = false;
			}
		});
		// Set here as well, because the animation is not attached to a view and its start callback
		// fires only when onDraw first polls it.
		animating = true;
		scaleAnimation.start();
		invalidate();
	}

	static class ZoomAnimation extends Animation {
		private final float startScale;
		private final float endScale;
		private Transformation transformation;
		private float currentScale;

		public ZoomAnimation(float scale, float endScale) {
			currentScale = scale;
			this.startScale = scale;
			this.endScale = endScale;
		}

		public float getCurrentScale() {
			// Runs the animation at the current wall-clock time: the first call fixes the start
			// time, the base class calls applyTransformation to update currentScale, and once the
			// duration has passed it fires onAnimationEnd.
			getTransformation(System.currentTimeMillis(), transformation);
			return currentScale;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			currentScale = startScale + (endScale - startScale) * interpolatedTime;
		}
	}

	class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Set when a second finger lands and cleared by the next onDown, so drags, flings and taps
		 * are ignored for the rest of a pinch gesture.
		 */
		private boolean interactionDisabled;

		public void setInteractionDisabled(boolean disable) {
			interactionDisabled = disable;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			interactionDisabled = false;
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			boolean consumed = false;
			if (!animating && !interactionDisabled) {
				float oldX = drawable.getTranslateX();
				float oldY = drawable.getTranslateY();
				// GestureDetector reports distance as the previous position minus the current one,
				// so subtracting it makes the image follow the finger; the drawable clamps the
				// result.
				drawable.translateClamped(drawable.getTranslateX() - distanceX, drawable.getTranslateY() - distanceY);
				if (oldX != drawable.getTranslateX() || oldY != drawable.getTranslateY()) {
					invalidate();
				}
				consumed = true;
			}
			return consumed;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean consumed = false;
			if (!animating && !interactionDisabled) {
				cancelAnimation();
				// The fling's bounds are the drawable's translation limits; computeScroll applies
				// the positions on later frames.
				scroller.fling((int) drawable.getTranslateX(), (int) drawable.getTranslateY(), (int) (velocityX * minScale), (int) (velocityY * minScale), (int) drawable.getMinX(),
						(int) drawable.getMaxX(), (int) drawable.getMinY(), (int) drawable.getMaxY());
				invalidate();
				consumed = true;
			}
			return consumed;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			boolean consumed = false;
			if (!interactionDisabled) {
				// The tap point goes to setPosition before the scale changes, just as a pinch
				// passes its finger midpoint.
				drawable.setPosition(e.getX(), e.getY());
				animateZoom(false);
				consumed = true;
			}
			return consumed;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			boolean consumed = false;
			if (interactionDisabled) {
				consumed = false;
			} else {
				if (!interactionDisabled && clickListener != null) {
					clickListener.onClick(ZoomImageView.this);
				}
				consumed = true;
			}
			return consumed;
		}

	}

	class ZoomTouchListener implements OnTouchListener {

		private final PointF midPoint = new PointF();
		private boolean pinching;
		private float startDistance = minScale;
		private float initialScale = minScale;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean consumed = false;
			try {
				// Returning true keeps the event from onTouchEvent, so pinch moves never reach the
				// GestureDetector; ACTION_DOWN is not consumed, so the detector still sees it.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					gestureListener.setInteractionDisabled(true);
					startDistance = spacing(event);
					// Fingers closer than 10 pixels do not start a pinch, which also keeps
					// ACTION_MOVE from dividing by a near-zero distance.
					if (startDistance > minPinchDistance) {
						computeMidPoint(midPoint, event);
						drawable.setPosition(midPoint.x, midPoint.y);
						initialScale = drawable.getScale();
						pinching = true;
						consumed = true;
					}
					break;
				case MotionEvent.ACTION_POINTER_UP:
				// Lifting any finger ends the pinch, even if other fingers are still down, and
				// animates the scale back into range.
				case MotionEvent.ACTION_UP:
					if (pinching) {
						animateZoom(true);
					}
					pinching = false;
					break;
				case MotionEvent.ACTION_MOVE:
					if (pinching) {
						float currentDistance = spacing(event);
						// Not clamped while moving; for example, a start distance of 200, a
						// current distance of 300 and an initial scale of 1 give 1.5.
						float newScale = initialScale * (currentDistance / startDistance);
						drawable.setScale(newScale);
						invalidate();
						consumed = true;
					}
					break;
				}
			} catch (MyIllegalArgumentException e) {
				e.printStackTrace();
			}
			return consumed;
		}

		private float spacing(MotionEvent event) throws MyIllegalArgumentException {
			if (event.getPointerCount() < 2) {
				throw new MyIllegalArgumentException("It is one IllegalArgumentException, " + "event.getPointerCount() < 2");
			}
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}

		private void computeMidPoint(PointF point, MotionEvent event) throws MyIllegalArgumentException {
			if (event.getPointerCount() < 2) {
				throw new MyIllegalArgumentException("It is one IllegalArgumentException, " + "event.getPointerCount() < 2");
			}
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2.0f, y / 2.0f);
		}
	}

	/**
	 * A checked exception, so spacing and computeMidPoint must declare it and onTouch must catch
	 * it.
	 */
	class MyIllegalArgumentException extends Exception {
		private static final long serialVersionUID = 4556373224624899856L;

		public MyIllegalArgumentException() {
			super();
		}

		public MyIllegalArgumentException(String message, Throwable cause) {
			super(message, cause);
		}

		public MyIllegalArgumentException(String detailMessage) {
			super(detailMessage);
		}

		public MyIllegalArgumentException(Throwable throwable) {
			super(throwable);
		}
	}
}
