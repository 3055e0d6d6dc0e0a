/*
 * Abstract base for screens that slide a view and its container up when the soft keyboard opens
 * and back down when it closes. A SoftKeyboardWatcher on the content view reports height changes
 * and hiding. Each report, and every onPause, sets keyboardShown and calls the subclass's
 * updateKeyboardState, from which moveViewsAboveKeyboard can be called. That method derives a
 * shift from a cached input offset and the keyboard height, then runs animateViewsShift or
 * restoreViewPosition. The watcher is created in onResume and dropped in onStop, so reports arrive
 * only while the screen is visible.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.manager.SoftKeyboardWatcher;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;

public abstract class KeyboardWatcherActivity extends MyBaseActivity implements
		ClearEditText.OnTextFocusLinsenter,
		SoftKeyboardWatcher.OnKeyboardChangeListener {
	private SoftKeyboardWatcher keyboardWatcher;
	private View rootView;
	/**
	 * Last keyboard height reported by the watcher; read only by moveViewsAboveKeyboard.
	 */
	private int keyboardHeight;
	private int screenHeight = 0;
	/**
	 * Cached on the first shift and never reset, so later layout changes of the base view don't
	 * alter the computed shift.
	 */
	private int inputOffset = 0;
	/**
	 * Scale the moved view shrinks to while shifted and grows back from on restore.
	 */
	private float SCALE_FACTOR = 0.8f;
	private boolean keyboardShown = false;
	private static final int ANIMATION_DURATION = 150;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenHeight = DeviceInfo.getScreenHeight();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (shouldWatchKeyboard()) {
			registerKeyboardWatcher();
		}
	}


	private void registerKeyboardWatcher() {
		// The null check prevents a second watcher when onResume runs again without an onStop in
		// between.
		if (keyboardWatcher == null) {
			keyboardWatcher = new SoftKeyboardWatcher(findViewById(android.R.id.content));
			keyboardWatcher.addListener(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing is treated as a hidden keyboard so the subclass can put its views back before
		// the screen leaves.
		keyboardShown = false;
		updateKeyboardState();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (keyboardWatcher != null) {
			keyboardWatcher.removeListener(this);
			// Cleared so the next onResume builds a fresh watcher on the current content view.
			keyboardWatcher = null;
		}
	}

	@Override
	protected void onDestroy() {
		if (keyboardWatcher != null) {
			keyboardWatcher.removeListener(this);
		}
		super.onDestroy();
	}


	@Override
	public void onFocusChange(Boolean arg0) {
		if(arg0){
			if(keyboardWatcher!= null){
				if(keyboardWatcher.isKeyboardOpened()){
					keyboardWatcher.setKeyboardOpened(true);
				}else{
					keyboardWatcher.setKeyboardOpened(false);
				}
			}
		}
	}

	@Override
	public void onKeyboardHidden() {
		keyboardShown = false;
		updateKeyboardState();
	}

	/**
	 * Called after every change to keyboardShown; the subclass decides which views to pass to
	 * moveViewsAboveKeyboard.
	 */
	public abstract void updateKeyboardState();


	/**
	 * Overriding this to return false means onResume never creates a watcher and no keyboard
	 * callbacks arrive.
	 */
	public boolean shouldWatchKeyboard() {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = (InputMethodManager)
				this.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Activity.onTouchEvent only receives touches that no view consumed, so a press on empty
		// space hides the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onKeyboardHeightChanged(int height) {
		keyboardHeight = height;
		keyboardShown = true;
		updateKeyboardState();
	}

	public void moveViewsAboveKeyboard(View viewToMove,View viewContainner, View viewAsPositionBase) {
		if (keyboardShown) {
			int[] location = new int[2];
			viewAsPositionBase.getLocationOnScreen(location);
			if(inputOffset == 0){
				// Bottom edge of the base view on screen, less 20 px.
				inputOffset = location[1] + viewAsPositionBase.getMeasuredHeight() - 20;
			}
			// Example: screenHeight 1920 with a base top of 1200 and height 100 gives inputOffset
			// 1280 and distance 640; an 800 px keyboard leaves gap 160, and if Utils.dip2px(76)
			// returns 228 the larger value wins and both views shift 228, so the shift never falls
			// below that floor.
			int distance = (screenHeight - inputOffset);
			int gap = keyboardHeight - distance;
			if(gap > Utils.dip2px(76)){
				animateViewsShift(viewToMove, viewContainner, keyboardHeight - distance);
			}else{
				animateViewsShift(viewToMove, viewContainner, Utils.dip2px(76));
			}
		} else {
			restoreViewPosition(viewToMove, viewContainner);
		}
	}

	public void restoreViewPosition(View viewToMove, View viewContainner){
		// A view already at rest has nothing to undo, so repeated hide reports start no animation.
		if(viewToMove.getTranslationY() == 0){
			return;
		}

		// Pivot at the bottom-left so the view scales toward that corner rather than its center.
		viewToMove.setPivotY(viewToMove.getHeight());
		viewToMove.setPivotX(0);
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator telAnimatorX = ObjectAnimator.ofFloat(viewToMove, View.SCALE_X, SCALE_FACTOR, 1f);
		ObjectAnimator telAnimatorY = ObjectAnimator.ofFloat(viewToMove, View.SCALE_Y, SCALE_FACTOR, 1f);
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(viewToMove, "alpha", 0, 1);
		ObjectAnimator telYAnimator = ObjectAnimator.ofFloat(viewToMove, View.TRANSLATION_Y, viewToMove.getTranslationY(), 0);
		ObjectAnimator containerYAnimator = ObjectAnimator.ofFloat(viewContainner, View.TRANSLATION_Y, viewContainner.getTranslationY(), 0);
		animatorSet.play(containerYAnimator).with(telYAnimator).with(telAnimatorX).with(alphaAnimator).with(telAnimatorY);
		animatorSet.setDuration(ANIMATION_DURATION);
		animatorSet.start();
	}

	public void animateViewsShift(View viewToShift,View viewContainner, float shift) {
		viewToShift.setPivotY(viewToShift.getHeight());
		viewToShift.setPivotX(0);
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator telAnimatorX = ObjectAnimator.ofFloat(viewToShift, View.SCALE_X, 1f, SCALE_FACTOR);
		ObjectAnimator telAnimatorY = ObjectAnimator.ofFloat(viewToShift, View.SCALE_Y, 1f, SCALE_FACTOR);
		// Both translations start from 0 rather than the current offset, so a second call while
		// shifted jumps back to 0 before animating.
		ObjectAnimator telYAnimator = ObjectAnimator.ofFloat(viewToShift, View.TRANSLATION_Y, 0, -shift);
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(viewToShift, "alpha", 1, 0);
		ObjectAnimator containerYAnimator = ObjectAnimator.ofFloat(viewContainner, View.TRANSLATION_Y, 0, -shift);

		animatorSet.play(containerYAnimator).with(telYAnimator).with(telAnimatorX).with(alphaAnimator).with(telAnimatorY);
		animatorSet.setDuration(ANIMATION_DURATION);
		animatorSet.start();
	}
}
