/*
 * Provides a title bar with a left button, a right button, a right network image, a center title
 * and a subtitle, all found by id in onFinishInflate. Because of that, the bar must be inflated
 * from XML with those children before any setter runs. Taps on the left, right and center views
 * are mapped to CLICK_* codes and sent to one HeaderClickListener. Most public methods change one
 * property of one child. The block of methods near the end forwards to those same setters under
 * other names.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.StringUtils;

public class MiddleCommonHeaderView extends LinearLayout implements
		View.OnClickListener {
	/**
	 * These are the codes passed to onHeaderClick; onClick in this class only sends LEFT, RIGHT
	 * and CENTER, and never 3 or 4.
	 */
	public static final int CLICK_LEFT = 0;
	public static final int CLICK_RIGHT = 1;
	public static final int CLICK_CENTER = 2;
	public static final int CLICK_TYPE_3 = 3;
	public static final int CLICK_TYPE_4 = 4;

	private RelativeLayout titleLayout;
	private TextView leftButton;
	private TextView rightButton;
	private TextView centerTitle;
	private TextView subTitle;
	private AutoDownloadImgView rightImage;
	/**
	 * There is a single listener slot: setting a new one replaces the old one, and null turns off
	 * forwarding of taps.
	 */
	private MiddleCommonHeaderView.HeaderClickListener clickListener;

	public void setClickListener(
			MiddleCommonHeaderView.HeaderClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public MiddleCommonHeaderView(Context context) {
		// Neither constructor adds children; the child fields are filled only in onFinishInflate,
		// which Android calls after inflating this view from XML.
		super(context, null);
	}

	public MiddleCommonHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();

		// Each id must be present among the XML children with the cast type; if an id is missing,
		// findViewById gives null and the setOnClickListener calls below throw.
		titleLayout = (RelativeLayout) findViewById(R.id.middle_common_header_title_layout);

		leftButton = (TextView) findViewById(R.id.middle_common_header_left_button);
		rightButton = (TextView) findViewById(R.id.middle_common_header_right_button);

		centerTitle = (TextView) findViewById(R.id.middle_common_header_center_title);

		subTitle = (TextView) findViewById(R.id.middle_common_header_sub_title);

		rightImage = (AutoDownloadImgView) findViewById(R.id.middle_common_header_right_image);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		centerTitle.setOnClickListener(this);

		// The right image shares this handler, so a tap on it reports CLICK_RIGHT just as the
		// right button does.
		rightImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One handler serves all four views, so the view id decides the code; when no listener is
		// set, taps are ignored.
		if (clickListener != null) {
			int id = v.getId();

			if (id == R.id.middle_common_header_left_button) {
				clickListener.onHeaderClick(CLICK_LEFT);
			} else if (id == R.id.middle_common_header_right_button
					|| id == R.id.middle_common_header_right_image) {
				clickListener.onHeaderClick(CLICK_RIGHT);
			} else if (id == R.id.middle_common_header_center_title) {
				clickListener.onHeaderClick(CLICK_CENTER);
			}
		}
	}

	/**
	 * setLines fixes the title height to exactly this many lines, whatever the length of the text.
	 */
	public void setCenterTitleLines(int lines) {
		centerTitle.setLines(lines);
	}

	public void setCenterTitle(String title) {
		centerTitle.setText(title);
	}

	public void setCenterTitle(CharSequence title) {
		centerTitle.setText(title);
	}
	/**
	 * Unlike setCenterTitle, this also makes the subtitle visible; no method in this class hides
	 * it again.
	 */
	public void setSubTitle(String title) {
		subTitle.setText(title);
	    subTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * A res of 0 passes a null drawable, which clears the icon; any other id is placed to the left
	 * of the button text.
	 */
	public void setLeftButtonIcon(int res) {
		Drawable drawable = null;
		if (res != 0) {
			drawable = getResources().getDrawable(res);
		}
		leftButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
				null, null);
	}

	/**
	 * Replaces the XML layout params so the button is right-aligned, vertically centered and has a
	 * 15 raw-pixel right margin. It also clears any icon and sets 17 sp text with 20/5 px padding.
	 * The text color is left unchanged.
	 */
	public void setRightButton(int backgroundRes, String title) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = 15;
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.alignWithParent = true;
		rightButton.setLayoutParams(params);
		rightButton.setGravity(Gravity.CENTER);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				null);
		rightButton.setBackgroundResource(backgroundRes);
		rightButton.setText(title);
		rightButton.setTextSize(17);
		rightButton.setPadding(20, 5, 20, 5);
	}

	/**
	 * This mirrors setRightButton for the left side, but the 12 dp margin is converted through
	 * dip2px and the text color is also set.
	 */
	public void setLeftButton(int backgroundRes, String title, int color) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = StringUtils.dip2px(getContext(), 12);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.alignWithParent = true;
		leftButton.setLayoutParams(params);
		leftButton.setGravity(Gravity.CENTER);
		leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				null);
		leftButton.setBackgroundResource(backgroundRes);
		leftButton.setText(title);
		leftButton.setTextColor(color);
		leftButton.setTextSize(17);
		leftButton.setPadding(20, 5, 20, 5);
	}

	/**
	 * If StringUtils.isEmpty reports the title empty, only the visibility changes and the button
	 * is hidden. Otherwise the button is shown with a 12 dp right margin and 20 sp text.
	 */
	public void setRightButtonStyled(int backgroundRes, String title, int color) {
		if (StringUtils.isEmpty(title)) {
			rightButton.setVisibility(View.GONE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.rightMargin = StringUtils.dip2px(getContext(), 12);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.alignWithParent = true;
			rightButton.setLayoutParams(params);
			rightButton.setGravity(Gravity.CENTER);
			rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			rightButton.setBackgroundResource(backgroundRes);
			rightButton.setText(title);
			rightButton.setTextColor(color);
			rightButton.setTextSize(20);
			rightButton.setPadding(20, 5, 20, 5);
		}
	}

	/**
	 * The icon goes on the left side of the right button's text, and a res of 0 removes it.
	 */
	public void setRightButtonIcon(int res) {
		Drawable drawable = null;
		if (res != 0) {
			drawable = getResources().getDrawable(res);
		}
		rightButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
				null, null);
	}

	/**
	 * This setter alone checks its child for null; it passes the URL on and always shows the
	 * image.
	 */
	public void setRightImage(String image_url) {
		if (rightImage != null) {
			rightImage.setUrl(image_url);
			rightImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The drawable goes in the right-hand compound slot, so the icon appears after the title text.
	 */
	public void setCenterTitleIcon(int res) {
		Drawable drawable = null;
		if (res != 0) {
			drawable = getResources().getDrawable(res);
		}
		centerTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
				drawable, null);
	}

	public void setLeftButtonText(String title) {
		leftButton.setText(title);
	}

	public void resetLeftButtonPadding(boolean bRestPadding) {
		leftButton.setPadding(0, 0, 0, 0);
	}

	public void setRightButtonText(String title) {
		rightButton.setText(title);
	}

	public void setRightButtonVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}

	public void setRightButtonTextColor(int color) {
		rightButton.setTextColor(color);
	}

	public void setRightButtonTextColorAlt(int color) {
		rightButton.setTextColor(color);
	}

	/**
	 * This returns the button's current text as a String, including any text set by the alias
	 * methods.
	 */
	public String getRightButtonText() {
		return rightButton.getText().toString();
	}

	public void setLeftButtonEnabled(boolean bEnabled) {
		leftButton.setEnabled(bEnabled);
	}

	public void setRightButtonEnabled(boolean bEnabled) {
		rightButton.setEnabled(bEnabled);
	}

	public void setLeftAndRightVisibility(int leftButtonVisibility,
			int rightButtonVisibility) {
		leftButton.setVisibility(leftButtonVisibility);
		rightButton.setVisibility(rightButtonVisibility);
	}

	/**
	 * The argument is a color resource id that is resolved through getResources, not an ARGB
	 * value; setCenterTitleColor, by contrast, takes ARGB directly.
	 */
	public void setTitleLayoutColor(int color) {
		titleLayout.setBackgroundColor(getResources().getColor(color));
	}
	
	public void setTitleLayoutBackground(int res) {
		titleLayout.setBackgroundResource(res);
	}

	public void setCenterTitleColor(int color) {
		centerTitle.setTextColor(color);
	}

	public void setCenterTitleBold() {
		centerTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

	public void setCenterTitleColorStateList(ColorStateList color) {
		centerTitle.setTextColor(color);
	}

	public View getRightButton() {
		return rightButton;
	}

	public View getCenterTitle() {
		return centerTitle;
	}

	public View getTitleLayout() {
		return titleLayout;
	}
	
	public void setCenterTitleVisibility(int visibility) {
		centerTitle.setVisibility(visibility);
	}

	/**
	 * The listener receives CLICK_LEFT, CLICK_RIGHT or CLICK_CENTER from onClick.
	 */
	public interface HeaderClickListener {
		public void onHeaderClick(int clickType);
	}

	// The names the screens call these setters by.
	public void setOnHeaderClickListener(HeaderClickListener listener) {
		setClickListener(listener);
	}

	/**
	 * setTitle and setCenterText both set only the center title text; the subtitle is left
	 * untouched.
	 */
	public void setTitle(String title) {
		setCenterTitle(title);
	}

	public void setCenterText(String title) {
		setCenterTitle(title);
	}

	/**
	 * The three visibility aliases all end in setLeftAndRightVisibility with the same two
	 * arguments.
	 */
	public void setButtonVisibility(int leftButtonVisibility, int rightButtonVisibility) {
		setLeftAndRightVisibility(leftButtonVisibility, rightButtonVisibility);
	}

	public void setButtonsVisibility(int leftButtonVisibility, int rightButtonVisibility) {
		setLeftAndRightVisibility(leftButtonVisibility, rightButtonVisibility);
	}

	public void setItemVisibility(int leftButtonVisibility, int rightButtonVisibility) {
		setLeftAndRightVisibility(leftButtonVisibility, rightButtonVisibility);
	}

	public void setLeftImageResource(int res) {
		setLeftButtonIcon(res);
	}

	public void setLeftImage(int res) {
		setLeftButtonIcon(res);
	}

	public void setBackButtonImage(int res) {
		setLeftButtonIcon(res);
	}

	public void setLeftDrawable(int res) {
		setLeftButtonIcon(res);
	}

	public void setHeaderBackground(int res) {
		setTitleLayoutBackground(res);
	}

	public void setRightText(String title) {
		setRightButtonText(title);
	}

	/**
	 * The three-argument setRightButton and this overload both go to setRightButtonStyled, with a
	 * 12 dp margin, 20 sp text and hiding on an empty title. The two-argument setRightButton
	 * instead uses a 15 px margin and 17 sp text and never hides the button.
	 */
	public void setRightText(int backgroundRes, String title, int color) {
		setRightButtonStyled(backgroundRes, title, color);
	}

	public void setRightTextColor(int color) {
		setRightButtonTextColor(color);
	}

	public void setRightVisibility(int visibility) {
		setRightButtonVisibility(visibility);
	}

	public void setRightButton(int backgroundRes, String title, int color) {
		setRightButtonStyled(backgroundRes, title, color);
	}

	/** The bar's usual look: a bold title. */
	public void applyDefaultStyle() {
		setCenterTitleBold();
	}

	/**
	 * This only makes the button visible; its text and styling stay as they were.
	 */
	public void showRightButton() {
		setRightButtonVisibility(View.VISIBLE);
	}

	/** Lays the bar out again after its texts or buttons changed. */
	public void refresh() {
		// requestLayout schedules a new measure and layout pass for this bar and its parents.
		requestLayout();
	}

}
