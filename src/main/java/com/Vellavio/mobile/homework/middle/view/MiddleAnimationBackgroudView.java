/*
 * Builds a layered background in which the bottom and top images stay still and the middle image
 * moves 20 pixels down and back up in a loop. The constructor inflates the layout into this
 * FrameLayout, finds the three ImageViews and gives each its drawable. It then posts the animation
 * start to a Handler, so the loop begins on a later turn of the message queue rather than during
 * construction. The two TranslateAnimations start each other from their end callbacks, so the loop
 * needs no repeat count.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Vellavio.mobile.homework.middle.R;

public class MiddleAnimationBackgroudView extends FrameLayout {

	private ImageView bottomView;
	private ImageView secondAnimView;
	private ImageView topView;

	public MiddleAnimationBackgroudView(Context context) {
		// Passes null attributes so that both constructors share the same inflation and animation
		// setup.
		this(context, null);
	}

	public MiddleAnimationBackgroudView(Context context, AttributeSet attrs) {
		super(context, attrs);

		View view = LayoutInflater.from(context).inflate(R.layout.middle_animation_backgroind_layout, this, true);

		bottomView = (ImageView) view.findViewById(R.id.middle_bottom_view);
		secondAnimView = (ImageView) view.findViewById(R.id.middle_second_anim_view);
		topView = (ImageView) view.findViewById(R.id.middle_top_view);

		bottomView.setBackgroundResource(R.drawable.middle_anim_bg);
		secondAnimView.setBackgroundResource(R.drawable.middle_anim_second);
		topView.setBackgroundResource(R.drawable.middle_anim_top_bg);

		// A Handler created with no arguments uses the constructing thread's Looper, so
		// startAnimations runs only after the current message, such as the inflation of the
		// enclosing screen, has finished.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				startAnimations();
			}
		});
	}

	// Moves the middle layer down and back up in an endless loop
	private void startAnimations() {
		// The y delta runs from 0 to 20 pixels over 2000 ms with a linear rate, so the layer moves
		// down at a steady 10 pixels per second.
		final TranslateAnimation animationUp = new TranslateAnimation(0, 0, 0, 20);
		animationUp.setInterpolator(new LinearInterpolator());
		animationUp.setDuration(2000);

		final TranslateAnimation animationDown = new TranslateAnimation(0, 0, 20, 0);
		animationDown.setInterpolator(new LinearInterpolator());
		animationDown.setDuration(2000);

		// When the downward move ends at offset 20, animationDown starts from that same offset 20,
		// so the hand-off has no visible jump.
		animationUp.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				secondAnimView.startAnimation(animationDown);
			}
		});

		animationDown.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				secondAnimView.startAnimation(animationUp);
			}
		});

		// This starts the cycle; from here on each end callback keeps it going by starting the
		// other animation.
		secondAnimView.startAnimation(animationUp);

	}
}
