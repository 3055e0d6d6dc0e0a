/*
 * Compound title that inflates anim_title into itself and then slides its icon up out of view or
 * back into place. Hiding translates the icon up by the text view's natural height plus 3 dp.
 * Showing runs a zero-length translation that, with fill-after, returns the icon to its laid-out
 * position. isHidden guards both calls, so repeating either one does nothing.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.primary.view.ModeInterpolator;
import android.widget.TextView;

import com.Vellavio.mobile.homework.R;
import com.sybelio.util.DisplayUtil;

public class AnimlTitle extends RelativeLayout  {

	private RelativeLayout inflatedView;
	private RelativeLayout container;
	private ImageView iconView;
	private TextView textView;
	private Animation hideAnimation;
	private Animation showAnimation;
	private Context context;
	private int offsetHeight = 0;
	private boolean isHidden;
	private int duration = 400;

	public AnimlTitle(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public AnimlTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflatedView = (RelativeLayout) inflater.inflate(
				R.layout.anim_title, this);
		container = (RelativeLayout) inflatedView.findViewById(R.id.rel);
		iconView = (ImageView) inflatedView.findViewById(R.id.img1);
		textView = (TextView) inflatedView.findViewById(R.id.img2);
		// UNSPECIFIED specs let the text view report its natural height before any layout; that
		// height sizes the hide offset.
		int w = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		textView.measure(w, h);
		offsetHeight = textView.getMeasuredHeight()
				+ DisplayUtil.dpToPx(context, 3.0f);
		Log.i("vvvvv", "" + textView.getMeasuredHeight());
		// Both animations keep their end state (fill-after), so the icon stays raised after hiding
		// until showTitle runs.
		hideAnimation = new TranslateAnimation(0, 0, 0, -offsetHeight);
		hideAnimation.setInterpolator(new ModeInterpolator(3));
		hideAnimation.setDuration(duration);
		hideAnimation.setFillAfter(true);
		showAnimation = new TranslateAnimation(0,0,0,0);
		showAnimation.setInterpolator(new ModeInterpolator(3));
		showAnimation.setDuration(duration);
		showAnimation.setFillAfter(true);
		isHidden = false;
	}
	
	public void setIcon(int drawableId) {
		iconView.setImageResource(drawableId);
	}
	public void setTextBackground(int drawableId) {
		textView.setBackgroundResource(drawableId);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
	}

	public void hideTitle(boolean animate) {
		if (!isHidden) {
			if (animate) {
				// The single hide animation is changed on each call, so the animated settings must
				// be restored here after an earlier instant hide.
				hideAnimation.setInterpolator(new ModeInterpolator(3));
				hideAnimation.setDuration(duration);
			}
			else {
				// A zero duration with a linear interpolator moves the icon straight to the hidden
				// position.
				hideAnimation.setInterpolator(new LinearInterpolator());
				hideAnimation.setDuration(0);	
			}
			iconView.startAnimation(hideAnimation);
			isHidden = true;
		}
	}

	public void showTitle() {
		if (isHidden) {
			iconView.startAnimation(showAnimation);
			isHidden = false;	
		}
	}
	
	/**
	 * Sets the flag only; the icon is not moved, but the next hideTitle or showTitle call acts on
	 * the new value.
	 */
	public void setHiddenState(boolean isHidden) {
		this.isHidden = isHidden;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("ZZZZZ", "onTouchEvent");
		return super.onTouchEvent(event);
	}
	
}
