/*
 * Builds a reusable title bar from the inflated layout: a left button, a right button, a center
 * title, an optional animation button and the title layout holding them. onFinishInflate looks up
 * the children and routes their clicks to onClick. onClick turns each view id into one of the
 * public constants and forwards it to a single OnHeaderClickListener. The remaining methods
 * restyle, relabel, show, hide or expose those children, so they need inflation to have finished
 * first.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.R;
import com.sybelio.utils.StringUtils;

public class CommonHeaderView extends LinearLayout implements View.OnClickListener {

	/**
	 * Codes passed to onHeaderClick to say which part of the header was clicked.
	 */
	public static final int LEFT_BUTTON = 0x00;
	public static final int RIGHT_BUTTON = 0x01;
	public static final int CENTER_TITLE = 0x02;
	public static final int TITLE_LAYOUT_CLICK = 0x03;
	public static final int ANIMATION_BUTTON = 0x04;

	public interface OnHeaderClickListener {
		public void onHeaderClick(int where);
	}

	private TextView leftButton;
	private TextView rightButton;
	private TextView centerTitle;
	private TextView animationButton;
	private RelativeLayout titleLayout;

	/**
	 * Only one listener is held; setting another replaces it, and null silences clicks.
	 */
	private OnHeaderClickListener clickListener;

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		clickListener = listener;
	}
	
	public CommonHeaderView(Context context) {
		super(context, null);
	}

	public CommonHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Every child except the animation button is used without a null check, so those ids must
		// exist in the inflated layout.
		titleLayout = (RelativeLayout) findViewById(R.id.arith_common_header_title_layout);
		leftButton = (TextView) findViewById(R.id.arith_common_header_left_button);
		rightButton = (TextView) findViewById(R.id.arith_common_header_right_button);
		centerTitle = (TextView) findViewById(R.id.arith_common_header_center_title);
		animationButton = (TextView)findViewById(R.id.arith_common_header_animation_button);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		centerTitle.setOnClickListener(this);
		if (null != animationButton) {
			animationButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks are dropped, and a view id outside this chain produces no
		// callback.
		if (null != clickListener) {
			int id = v.getId();
			if (id == R.id.arith_common_header_left_button) {
				clickListener.onHeaderClick(LEFT_BUTTON);
			} else if (id == R.id.arith_common_header_right_button) {
				clickListener.onHeaderClick(RIGHT_BUTTON);
			} else if (id == R.id.arith_common_header_center_title) {
				clickListener.onHeaderClick(CENTER_TITLE);
			} else if (id == R.id.arith_common_header_animation_button) {
				clickListener.onHeaderClick(ANIMATION_BUTTON);
			}
		}
	}

	public void setCenterTitle(String title) {
		centerTitle.setText(title);
	}
	
	public void setLeftButtonIcon(int resId){
		// A resId of 0 clears the left icon; otherwise the drawable is placed at its intrinsic
		// size to the left of the text.
		leftButton.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : getResources().getDrawable(resId), null, null,
				null);
	}
	
	public void setRightButton(int backroundId,String text){
		// Replaces the button's layout params with wrap-content ones pinned to the parent's right
		// edge and centered vertically.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The 15 here is raw pixels, while setLeftButton and showRightButton convert 12 dp with
		// StringUtils.dpToPx.
		param.rightMargin = 15;
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.alignWithParent = true ;
		rightButton.setLayoutParams(param);
		rightButton.setGravity(Gravity.CENTER);
		// Clears any icon set earlier, so the button shows only its background and text.
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				null);
		rightButton.setBackgroundResource(backroundId);
		rightButton.setText(text);
		// A bare number given to setTextSize is in scaled pixels, so 17 follows the user's font
		// scale; the padding after it is in raw pixels.
		rightButton.setTextSize(17);
		rightButton.setPadding(20, 5, 20, 5);
	}
	
	public void setLeftButton(int backroundId, String text, int textColor){
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.leftMargin = StringUtils.dpToPx(getContext(), 12);
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.alignWithParent = true ;
		leftButton.setLayoutParams(param);
		leftButton.setGravity(Gravity.CENTER);
		leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				null);
		leftButton.setBackgroundResource(backroundId);
		leftButton.setText(text);
		// Expects a ready color value, not a resource id.
		leftButton.setTextColor(textColor);
		leftButton.setTextSize(17);
		leftButton.setPadding(20, 5, 20, 5);
	}
	
	public void showRightButton(int backroundId,String text,int textColor){
		// Empty text hides the right button instead of styling it. Otherwise the button is shown
		// and styled as setRightButton does, but with a 12 dp margin and the given text color.
		if(!StringUtils.isEmpty(text)){
			rightButton.setVisibility(VISIBLE);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param.rightMargin = StringUtils.dpToPx(getContext(), 12);
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			param.alignWithParent = true ;
			rightButton.setLayoutParams(param);
			rightButton.setGravity(Gravity.CENTER);
			rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			rightButton.setBackgroundResource(backroundId);
			rightButton.setText(text);
			rightButton.setTextColor(textColor);
			rightButton.setTextSize(17);
			rightButton.setPadding(20, 5, 20, 5);			
		}else{
			rightButton.setVisibility(GONE);
		}
	}
	
	public void setRightButtonIcon(int resId){
		// A resId of 0 removes the right button's icon; otherwise the icon goes to the left of its
		// text.
		rightButton.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : getResources().getDrawable(resId), null, null,
				null);
	}

	public void setCenterTitleIcon(int resId) {
		// The title icon sits to the right of its text; 0 removes it.
		centerTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, resId == 0 ? null : getResources().getDrawable(resId), null);
	}
	
	public void setAnimationButtonIcon(int resId) {
		// Needs a layout that contains the animation button, because animationButton is used here
		// without a check.
		animationButton.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : getResources().getDrawable(resId), null,
				null, null);
	}

	public void setLeftButtonText(String text) {
		leftButton.setText(text);
	}

	public void resetLeftButtonPadding(boolean hasIcon) {
		leftButton.setPadding(0, 0, 0, 0);
	}

	public void setRightButtonText(String text) {
		rightButton.setText(text);
	}

	public String getAnimationButtonText() {
		// Like the other animation button accessors, this needs that button to be present in the
		// layout.
		return animationButton.getText().toString();
	}

	public void setAnimationButtonText(String text) {
		animationButton.setText(text);
	}

	public String getRightButtonText() {
		return rightButton.getText().toString();
	}

	public void setAnimationButtonEnabled(boolean enabled) {
		animationButton.setEnabled(enabled);
	}

	public void setLeftButtonEnabled(boolean enabled) {
		leftButton.setEnabled(enabled);
	}

	public void setRightButtonEnabled(boolean enabled) {
		rightButton.setEnabled(enabled);
	}

	/**
	 * Each argument is a View visibility constant such as VISIBLE, INVISIBLE or GONE.
	 */
	public void setButtonVisibility(int left, int right) {
		leftButton.setVisibility(left);
		rightButton.setVisibility(right);
	}

	public void setTitleLayoutBackgroundColor(int color) {
		// Takes a color resource id and resolves it, while setCenterTitleColor takes a ready color
		// value.
		titleLayout.setBackgroundColor(getResources().getColor(color));
	}

	public void setTitleLayoutBackground(int background) {
		titleLayout.setBackgroundResource(background);
	}

	public void setCenterTitleColor(int color) {
		centerTitle.setTextColor(color);
	}

	public void boldCenterTitle() {
		// Swaps in the default bold typeface, dropping any custom typeface set before.
		centerTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

	public void setCenterTitleColorStateList(ColorStateList color) {
		centerTitle.setTextColor(color);
	}

	/**
	 * Exposes the child view directly; it is null when the layout has no animation button.
	 */
	public View getAnimationButton() {
		return animationButton;
	}

	public View getRightButton() {
		return rightButton;
	}
	
	public View getCenterTitle(){
		return centerTitle;
	}
	
	public View getTitleLayout(){
		return titleLayout;
	}
}
