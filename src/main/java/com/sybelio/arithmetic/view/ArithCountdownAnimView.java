/*
 * Plays a scale animation on an image three times in a row, hiding the image for 100 ms between
 * plays, then hides the whole view and calls the listener's onFinished. onAnimationEnd counts
 * finished plays and reposts start through a shared handler until the count reaches MAX_COUNT.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sybelio.arithmetic.R;

public class ArithCountdownAnimView extends RelativeLayout implements
		Animation.AnimationListener {

	private static final int MAX_COUNT = 2;

	/**
	 * Static and created when the class loads, so it is bound to that thread's looper and shared
	 * by all instances.
	 */
	private static Handler handler = new Handler();

	private ImageView countImage;

	private Animation scaleAnimation;

	private CountdownListener listener;

	private int count = 0;

	private Runnable restartRunnable = new Runnable() {
		@Override
		public void run() {
			start(listener);
		}
	};

	public ArithCountdownAnimView(Context context) {
		super(context);
	}

	public ArithCountdownAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		countImage = (ImageView) findViewById(R.id.arith_count_down_img);
	}

	public void start(CountdownListener listener) {
		this.listener = listener;
		// A fresh animation is loaded on every start, including the restarts, each with this view
		// as its listener.
		scaleAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.arith_count_down_scale);
		scaleAnimation.setAnimationListener(this);
		countImage.setVisibility(VISIBLE);
		countImage.startAnimation(scaleAnimation);
		setVisibility(VISIBLE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (count < MAX_COUNT) {
			++count;
			countImage.setVisibility(GONE);
			handler.postDelayed(restartRunnable, 100);
		} else {
			if (listener != null) {
				listener.onFinished();
			}
			// Removing the callback drops any restart still queued, and resetting count lets a
			// later start play three times again.
			handler.removeCallbacks(restartRunnable);
			count = 0;
			countImage.setVisibility(GONE);
			ArithCountdownAnimView.this.setVisibility(GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public interface CountdownListener {
		public void onFinished();
	}
}
