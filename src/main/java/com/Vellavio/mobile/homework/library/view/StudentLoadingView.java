/*
 * Frame layout wrapping a StudentGifAnimationView whose animation follows this view's visibility.
 * Becoming VISIBLE loads the loading frame set at a 150 ms interval and plays it without end. Any
 * other visibility stops it, and so does detaching from the window.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.Vellavio.mobile.homework.library.R;

public class StudentLoadingView extends FrameLayout {
	private StudentGifAnimationView mToby;

	public StudentLoadingView(Context context) {
		this(context, null);
	}

	public StudentLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View parent = LayoutInflater.from(context).inflate(R.layout.student_loading_animation_layout, this, true);
		mToby = (StudentGifAnimationView) parent.findViewById(R.id.student_loading_img);
	}

	private void startLoadingAnim() {
		// Reloading the frame list on each start clears the frame cache, so the frames are decoded
		// again.
		mToby.setDrawableList(R.array.student_loading_anim_set, 150);
		mToby.startAnimation(StudentGifAnimationView.ANIMATION_INFINITE);
	}

	private void stopLoadingAnim() {
		mToby.stopAnimation();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			startLoadingAnim();
		} else {
			stopLoadingAnim();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mToby.stopAnimation();
		super.onDetachedFromWindow();
	}
}
