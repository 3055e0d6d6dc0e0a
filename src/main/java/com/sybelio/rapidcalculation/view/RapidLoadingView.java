/*
 * Spinner that inflates its layout into itself and rotates the contained image without end. The
 * attribute-set constructor sets up and starts the rotation once: 0 to 359 degrees about the image
 * centre, every 2000 ms, at constant speed.
 */
package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sybelio.rapidcalculation.R;

public class RapidLoadingView extends FrameLayout {

	private ImageView eyeView;
	private RotateAnimation rotateAnimation;

	public RapidLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attached on inflation, so the returned view is this FrameLayout itself and the image is
		// looked up among its children.
		View eyeView = LayoutInflater.from(context).inflate(R.layout.rapid_loading_animation_layout, this, true);
		initViews(eyeView);
	}

	public RapidLoadingView(Context context) {
		super(context, null);
	}

	private void initViews(View view) {
		eyeView = (ImageView) view.findViewById(R.id.rapid_loading_eye);
		rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);
		rotateAnimation.setDuration(2000);// 设置动画持续时间
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setFillAfter(true);
		eyeView.startAnimation(rotateAnimation);
	}
}
