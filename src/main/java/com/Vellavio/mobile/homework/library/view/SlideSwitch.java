/*
 * Draws a two-state slide switch by shifting a bottom bitmap inside the outline of a mask bitmap,
 * composed in an offscreen buffer. Touch moves the offset directly. On release, a ValueAnimator
 * carries it to the checked end (LEFT_MAX) or the unchecked end (LEFT_MIN). SlideAnimatorListener
 * then commits isChecked and notifies the OnCheckedChangeListener. init must run before any
 * drawing, because it loads the bitmaps, sizes the buffer and derives the density-scaled limits.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.Vellavio.mobile.homework.library.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class SlideSwitch extends View {

	/**
	 * Both thresholds are multiplied by screen density in init. Once the summed absolute movement
	 * on either axis passes its limit, the gesture counts as a drag rather than a click.
	 */
	private static final float DEFAULT_DELTA_X_THRESHOLD = 1.0f; // 默认累计移动距离阈值，超过该值不认为是点击事件
	private static final float DEFAULT_DELTA_Y_THRESHOLD = 2.0f; // 默认累计移动距离阈值，超过该值不认为是点击事件
	private static final float DEFAULT_SLIDE_SPEED = 0.2f; // 每毫秒动画移动的像素

	private Canvas bitmapCanvas;
	private Bitmap slideSwitchBottom;
	private Bitmap slideSwitchMask;
	private Bitmap slideSwitch;

	/**
	 * Offset bounds for the bottom bitmap: LEFT_MAX (0) means checked, LEFT_MIN (negative) means
	 * unchecked, and LEFT_MIDDLE decides where a released drag settles.
	 */
	private float LEFT_MIDDLE;
	private float LEFT_MIN;
	private float LEFT_MAX;
	private float DELTA_X_THRESHOLD;
	private float DELTA_Y_THRESHOLD;
	private float SLIDE_SPEED;

	private int WIDTH, HEIGHT;

	/**
	 * Current x offset of the bottom bitmap, kept within LEFT_MIN..LEFT_MAX; written by touch
	 * moves, the animator and setChecked.
	 */
	private float left;
	private float deltaX, deltaY;
	private float totalDeltaX = 0;
	private float totalDeltaY = 0;
	private float prevX, prevY;
	private Paint maskPaint;
	private boolean isClick;
	private boolean isChecked;
	private boolean isPlaySlideAnimation = false;
	private OnCheckedChangeListener listener = null;
	/**
	 * One listener shared by every slide animation; it copies each animated value into left and
	 * requests a redraw.
	 */
	private final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			left = (Float) animation.getAnimatedValue();
			postInvalidate();
		}
	};

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored: the size is always the mask bitmap plus padding.
		setMeasuredDimension(WIDTH + getPaddingLeft() + getPaddingRight(), HEIGHT + getPaddingTop()
				+ getPaddingBottom());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a slide animation runs, touches are refused so that left is not moved under the
		// animator.
		if (isPlaySlideAnimation) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			deltaX = event.getX() - prevX;
			prevX = event.getX();
			totalDeltaX += Math.abs(deltaX);
			left += deltaX;

			deltaY = event.getY() - prevY;
			prevY = event.getY();
			totalDeltaY += Math.abs(deltaY);

			if (totalDeltaX > DELTA_X_THRESHOLD || totalDeltaY > DELTA_Y_THRESHOLD) {
				isClick = false;
			}

			if (left < LEFT_MIN)
				left = LEFT_MIN;
			if (left > LEFT_MAX)
				left = LEFT_MAX;

			postInvalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			isClick = true;
			totalDeltaX = 0;
			totalDeltaY = 0;
			prevX = event.getX();
			prevY = event.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// 滑到选中位置
			if (isClick && !isChecked || !isClick && left > LEFT_MIDDLE) {
				ValueAnimator animator = ValueAnimator.ofFloat(left, LEFT_MAX);
				// Duration is distance divided by speed. At density 2 the speed is 0.4 px/ms, so
				// sliding from -70 to 0 takes 70 / 0.4 = 175 ms, and a switch already at the end
				// gets zero.
				animator.setDuration((long) ((LEFT_MAX - left) / SLIDE_SPEED));
				animator.setInterpolator(new DecelerateInterpolator());
				animator.addUpdateListener(animatorUpdateListener);
				animator.addListener(new SlideAnimatorListener(true));
				animator.start();
			}

			// 滑到未选中位置
			if (isClick && isChecked || !isClick && left <= LEFT_MIDDLE) {
				ValueAnimator animator = ValueAnimator.ofFloat(left, LEFT_MIN);
				animator.setDuration((long) ((left - LEFT_MIN) / SLIDE_SPEED));
				animator.setInterpolator(new DecelerateInterpolator());
				animator.addUpdateListener(animatorUpdateListener);
				animator.addListener(new SlideAnimatorListener(false));
				animator.start();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The bottom bitmap is drawn at offset left, and the mask drawn with DST_IN then keeps
		// buffer pixels only where the mask is opaque. The composed buffer goes to the screen at
		// the padding offset.
		bitmapCanvas.drawBitmap(slideSwitchBottom, left, 0, null);
		bitmapCanvas.drawBitmap(slideSwitchMask, 0, 0, maskPaint);
		canvas.drawBitmap(slideSwitch, getPaddingLeft(), getPaddingTop(), null);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Jumps straight to an end position with no animation and without calling the listener.
	 */
	public void setChecked(boolean isChecked) {
		// ready to draw
		this.isChecked = isChecked;
		left = isChecked ? LEFT_MAX : LEFT_MIN;
		postInvalidate();
	}

	private void init() {
		slideSwitchBottom = BitmapFactory.decodeResource(getResources(), R.drawable.student_slideswitch_bottom);
		slideSwitchMask = BitmapFactory.decodeResource(getResources(), R.drawable.student_slideswitch_mask);
		WIDTH = slideSwitchMask.getWidth();
		HEIGHT = slideSwitchMask.getHeight();

		// resolution adaption
		LEFT_MAX = 0;
		// At density 2 this gives LEFT_MIN -70 and LEFT_MIDDLE -35, with thresholds of 2 px for x
		// and 4 px for y.
		LEFT_MIN = -35 * getResources().getDisplayMetrics().density;
		LEFT_MIDDLE = (LEFT_MAX + LEFT_MIN) / 2f;
		DELTA_X_THRESHOLD = DEFAULT_DELTA_X_THRESHOLD * getResources().getDisplayMetrics().density;
		DELTA_Y_THRESHOLD = DEFAULT_DELTA_Y_THRESHOLD * getResources().getDisplayMetrics().density;
		SLIDE_SPEED = DEFAULT_SLIDE_SPEED * getResources().getDisplayMetrics().density;

		// create bitmap buffer & init canvas
		slideSwitch = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		bitmapCanvas = new Canvas(slideSwitch);

		// create paint for drawing mask
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		// default uncheck
		setChecked(false);
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(View view, boolean isChecked);
	}

	/**
	 * A new one is created per animation. It blocks touch from start to end and commits the target
	 * state at the end.
	 */
	public class SlideAnimatorListener implements Animator.AnimatorListener {

		final boolean checked;
		final boolean isCheckedChanged;

		SlideAnimatorListener(boolean toChecked) {
			checked = toChecked;
			// Whether the state changes is fixed when the animation is built, by comparing against
			// isChecked at that moment, so sliding back to the current side ends without
			// notifying.
			isCheckedChanged = isChecked != checked;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			isPlaySlideAnimation = true;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			isChecked = checked;
			isPlaySlideAnimation = false;
			if (isCheckedChanged) {
				if (null != listener) {
					listener.onCheckedChanged(SlideSwitch.this, isChecked);
				}
			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {
			// A cancelled slide still commits its target and clears the animating flag, like a
			// finished one.
			this.onAnimationEnd(animation);
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}
}
