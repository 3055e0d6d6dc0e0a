/*
 * Header bar built from an inflated layout. onFinishInflate looks up a title container and four
 * TextViews by id and routes their taps through onClick, which reports a type constant to the
 * single OnHeaderClickListener set on the view. The setters restyle those children afterwards, so
 * they need inflation to have finished, because the child fields stay null until then. The
 * animation button may be absent from the layout, while the left, right and center views must
 * exist.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.R;
import com.sybelio.utils.StringUtils;

public class CommonHeaderView extends LinearLayout implements OnClickListener {

    /**
     * These are the type codes passed to onHeaderClick; onClick sends LEFT_BUTTON, RIGHT_BUTTON,
     * CENTER_TITLE or ANIMATION_BUTTON according to which child was tapped.
     */
    public static final int LEFT_BUTTON = 0;
    public static final int RIGHT_BUTTON = 1;
    public static final int CENTER_TITLE = 2;
    public static final int ACTION_RESERVED = 3;
    public static final int ANIMATION_BUTTON = 4;

    public interface OnHeaderClickListener {
        public void onHeaderClick(int type);
    }

    /**
     * Only one listener is held: setting another replaces it, and while none is set, taps produce
     * no callback.
     */
    private OnHeaderClickListener clickListener;

    private TextView leftButton;
    private TextView rightButton;
    private TextView centerTitle;
    private TextView animationButton;

    private RelativeLayout titleLayout;

    public void setClickListener(OnHeaderClickListener clickListener) {
        this.clickListener = clickListener;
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
        // The casts assume each id resolves to a TextView, or to a RelativeLayout for the title
        // container, in the inflated content.
        titleLayout = (RelativeLayout) (findViewById(R.id.common_header_title_layout));
        leftButton = (TextView) findViewById(R.id.common_header_left_button);
        rightButton = (TextView) findViewById(R.id.common_header_right_button);
        centerTitle = (TextView) findViewById(R.id.common_header_center_title);
        animationButton = (TextView) findViewById(R.id.common_header_animation_button);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        centerTitle.setOnClickListener(this);
        // The animation button is the only child checked for null, so a layout may omit it; in
        // that case its setters and getAnimationText must not be called.
        if (animationButton != null) {
            animationButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A click from a view with any other id, or one that arrives while no listener is set,
        // produces no callback.
        if (clickListener != null) {
            int viewID = v.getId();
            if (viewID == R.id.common_header_left_button) {
                clickListener.onHeaderClick(LEFT_BUTTON);
            } else if (viewID == R.id.common_header_right_button) {
                clickListener.onHeaderClick(RIGHT_BUTTON);
            } else if (viewID == R.id.common_header_center_title) {
                clickListener.onHeaderClick(CENTER_TITLE);
            } else if (viewID == R.id.common_header_animation_button) {
                clickListener.onHeaderClick(ANIMATION_BUTTON);
            }
        }
    }

    public void setCenterTitle(String title) {
        centerTitle.setText(title);
    }

    public void setLeftIcon(int iconRes) {
        // A resource id of 0 clears the left drawable; any other id places that drawable to the
        // left of the text at its intrinsic size.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(iconRes == 0 ? null : getResources().getDrawable(iconRes), null, null, null);
    }

    public void setRightButton(int imgResource, String text) {
        // Replaces the button's layout params with wrap-content params pinned to the parent's
        // right edge and centered vertically.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This margin is 15 raw pixels, whereas setLeftButton and updateRightButton convert 12 dp
        // with dip2px, so the gap here changes with screen density.
        params.rightMargin = 15;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.alignWithParent = true;
        rightButton.setLayoutParams(params);
        rightButton.setGravity(Gravity.CENTER);
        // Compound drawables are cleared so the background image becomes the button's only
        // graphic; the text size of 17 is in sp, while the padding values are raw pixels.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightButton.setBackgroundResource(imgResource);
        rightButton.setText(text);
        rightButton.setTextSize(17);
        rightButton.setPadding(20, 5, 20, 5);
    }

    public void setLeftButton(int imgResource, String text,int textColor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = StringUtils.dip2px(getContext(), 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.alignWithParent = true;
        leftButton.setLayoutParams(params);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        leftButton.setBackgroundResource(imgResource);
        leftButton.setText(text);
        // Unlike setRightButton, this also applies a text color, given as a color value rather
        // than a resource id.
        leftButton.setTextColor(textColor);
        leftButton.setTextSize(17);
        leftButton.setPadding(20, 5, 20, 5);
    }

    public void updateRightButton(int imgResource, String text, int textColor) {
        // When StringUtils.isEmpty reports the text empty, the button is hidden and its earlier
        // styling is left as it was; otherwise it is shown with setLeftButton's layout mirrored to
        // the right edge.
        if (StringUtils.isEmpty(text)) {
            rightButton.setVisibility(GONE);
        } else {
            rightButton.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = StringUtils.dip2px(getContext(), 12);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.alignWithParent = true;
            rightButton.setLayoutParams(params);
            rightButton.setGravity(Gravity.CENTER);
            rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            rightButton.setBackgroundResource(imgResource);
            rightButton.setText(text);
            rightButton.setTextColor(textColor);
            rightButton.setTextSize(17);
            rightButton.setPadding(20, 5, 20, 5);
        }
    }

    public void setRightIcon(int iconRes) {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(iconRes == 0 ? null : getResources().getDrawable(iconRes), null, null, null);
    }

    public void setCenterIcon(int iconRes) {
        // The center icon goes in the right-hand drawable slot, so it appears after the title
        // text.
        centerTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, iconRes == 0 ? null : getResources().getDrawable(iconRes), null);
    }

    public void setAnimationIcon(int iconRes) {
        this.animationButton.setCompoundDrawablesWithIntrinsicBounds(iconRes == 0 ? null : getResources().getDrawable(iconRes), null, null, null);
    }

    public void setLeftText(String txt) {
        this.leftButton.setText(txt);
    }

    public void resetLeftPadding(boolean isShowLeftArrow) {
    	// Clears all padding on the left button, including the padding setLeftButton applied.
    	this.leftButton.setPadding(0, 0, 0, 0);
    }
    public void setRightText(String txt) {
        this.rightButton.setText(txt);
    }
    
    public  String getAnimationText(){
    	return this.animationButton.getText().toString();
    }
    public void setAnimationText(String txt) {
        this.animationButton.setText(txt);
    }
    public  String getRightText(){
    	return this.rightButton.getText().toString();
    }


    public void setAnimationEnabled(boolean enable) {
        this.animationButton.setEnabled(enable);
    }

    public void setLeftEnabled(boolean enable) {
        this.leftButton.setEnabled(enable);
    }

    public void setRightEnabled(boolean enable) {
        this.rightButton.setEnabled(enable);
    }

    public void setButtonsVisibility(int leftVisibility, int rightVisibility) {
        this.leftButton.setVisibility(leftVisibility);
        this.rightButton.setVisibility(rightVisibility);
    }

    public void setTitleBackgroundColor(int color) {
        // Takes a color resource id and resolves it, unlike setCenterTitleColor, which takes the
        // color value itself.
        titleLayout.setBackgroundColor(getResources().getColor(color));
    }

    public void setTitleBackgroundResource(int res) {
        titleLayout.setBackgroundResource(res);
    }

    public void setCenterTitleColor(int color) {
        centerTitle.setTextColor(color);
    }
    
	public void boldCenterTitle() {
		// Switches the title to the default typeface in bold, replacing any font set on it before.
		centerTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

    public void setCenterTitleColorList(ColorStateList color) {
        centerTitle.setTextColor(color);
    }

    /**
     * The getters return the child views themselves, so callers can change them directly;
     * getAnimationButton returns null when the layout has no animation button.
     */
    public View getAnimationButton() {
        return animationButton;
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


}
