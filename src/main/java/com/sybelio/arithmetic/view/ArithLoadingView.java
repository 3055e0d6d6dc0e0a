/*
 * Shows a spinning image as a loading indicator: the layout constructor inflates the image into
 * this frame and starts a rotation on it at once. The image turns about its own centre from 0 to
 * 359 degrees every 2000 ms at constant speed and repeats forever; fill-after keeps the last frame
 * if the animation is stopped.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sybelio.arithmetic.R;

/**
 * loading动画
 */
public class ArithLoadingView extends FrameLayout {

	private ImageView eyeView;

	private RotateAnimation rotation;

	public ArithLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(LayoutInflater.from(context).inflate(R.layout.arith_loading_animation_layout, this, true));
	}

	public ArithLoadingView(Context context) {
		super(context, null);
	}

	private void setupViews(View v) {
		eyeView = (ImageView) v.findViewById(R.id.arith_loading_eye);
		rotation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
				0.5f);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setDuration(2000);
		rotation.setRepeatCount(RotateAnimation.INFINITE);
		rotation.setFillAfter(true);
		eyeView.startAnimation(rotation);
	}

}
