/*
 * A title bar whose left button, right button and right image, centre title, optional animation
 * button, close button and bottom divider come from the inflated layout and are looked up once in
 * onFinishInflate. Clicks on the left, right, right-image, centre and animation views become
 * CLICK_* codes passed to a single OnHeaderClickListener, while the close button takes its own
 * OnClickListener. The other public methods set text, colour, icons, enable state and visibility
 * on those child views, and many are aliases that forward to one another. Setters that reach a
 * child view without a null check need onFinishInflate to have run first, because the child fields
 * start out null.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.library.views.AutoDownloadImgView;

public class CommonHeaderView extends LinearLayout implements View.OnClickListener {
    /**
     * These codes go to onHeaderClick. onClick sends CLICK_RIGHT for both the right button and the
     * right image.
     */
    public static final int CLICK_LEFT = 0;
    public static final int CLICK_RIGHT = 1;
    public static final int CLICK_CENTER = 2;
    public static final int CLICK_RIGHT_IMAGE = 3;
    public static final int CLICK_ANIMATION = 4;

    public interface OnHeaderClickListener {
        /**
         * 点击事件
         *
         * @param clickType {@link CommonHeaderView#CLICK_LEFT}, {@link CommonHeaderView#CLICK_RIGHT},
         *                  {@link CommonHeaderView#CLICK_CENTER} or {@link CommonHeaderView#CLICK_ANIMATION}
         */
        void onHeaderClick(int clickType);
    }

    private CustomTextView leftButton;
    private CustomTextView rightButton;
    private CustomTextView centerTitle;
    private CustomTextView animationButton;
    private CustomTextView leftClose;
    private View barView;
    private RelativeLayout titleLayout;
    private AutoDownloadImgView rightImage;

    /**
     * Only one listener is held, so setting another replaces it; while it is null, onClick ignores
     * every click.
     */
    private OnHeaderClickListener clickBackListener;

    public void setOnClickBackListener(OnHeaderClickListener onClickBackListener) {
        this.clickBackListener = onClickBackListener;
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
        // These ids must exist in the layout this view is inflated with, and each cast fails if
        // the view found there has another type.
        titleLayout = (RelativeLayout) findViewById(R.id.primary_common_header_title_layout);
        leftButton = (CustomTextView) findViewById(R.id.primary_common_header_left_button);
        rightButton = (CustomTextView) findViewById(R.id.primary_common_header_right_button);
        centerTitle = (CustomTextView) findViewById(R.id.primary_common_header_center_title);
        animationButton = (CustomTextView) findViewById(R.id.primary_common_header_animation_button);
        rightImage = (AutoDownloadImgView) findViewById(R.id.primary_common_header_right_image);
        leftClose = (CustomTextView) findViewById(R.id.primary_common_header_left_close);
        barView = findViewById(R.id.bar_view);

        // These four views are used without a null check, so each must exist; only the animation
        // button may be absent.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        centerTitle.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        if (null != animationButton) {
            animationButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (clickBackListener != null) {
            // Clicks are told apart by view id, and an id that matches none of the branches sends
            // nothing.
            int id = view.getId();

            if (id == R.id.primary_common_header_left_button) {
                clickBackListener.onHeaderClick(CLICK_LEFT);
            } else if (id == R.id.primary_common_header_right_button || id == R.id.primary_common_header_right_image) {
                clickBackListener.onHeaderClick(CLICK_RIGHT);
            } else if (id == R.id.primary_common_header_center_title) {
                clickBackListener.onHeaderClick(CLICK_CENTER);
            } else if (id == R.id.primary_common_header_animation_button) {
                clickBackListener.onHeaderClick(CLICK_ANIMATION);
            }
        }
    }

    public void setCenterText(String text) {
        centerTitle.setText(text);
    }

    /**
     * The header click listener as many screens name it; it gets the same CLICK_* values as
     * OnHeaderClickListener.
     */
    public interface HeaderClickListener extends OnHeaderClickListener {
    }

    /**
     * It takes an OnHeaderClickListener, so a HeaderClickListener fits as well, and it replaces
     * any listener set before.
     */
    public void setHeaderClickListener(OnHeaderClickListener listener) {
        setOnClickBackListener(listener);
    }

    /** Same as setCenterText. */
    public void setTitle(String title) {
        setCenterText(title);
    }

    /** Same as setCenterTextColor. */
    public void setTitleColor(int color) {
        setCenterTextColor(color);
    }

    /** Same as setLeftImageResource. */
    public void setLeftIcon(int resource) {
        setLeftImageResource(resource);
    }

    /** Same as setLeftRightVisibility. */
    public void setButtonVisibility(int leftVisibility, int rightVisibility) {
        setLeftRightVisibility(leftVisibility, rightVisibility);
    }

    /** Same as setLeftRightVisibility. */
    public void setVisibilities(int leftVisibility, int rightVisibility) {
        setLeftRightVisibility(leftVisibility, rightVisibility);
    }

    /** Same as setLeftRightVisibility. */
    public void setImageVisible(int leftVisibility, int rightVisibility) {
        setLeftRightVisibility(leftVisibility, rightVisibility);
    }

    /** Same as setLeftImageResource. */
    public void setLeftImage(int resource) {
        setLeftImageResource(resource);
    }

    /** Same as setTitleBackgroundResourceLayout. */
    public void setHeaderBackground(int resid) {
        setTitleBackgroundResourceLayout(resid);
    }

    /** The bar's usual look: a bold title. */
    public void applyDefaultStyle() {
        // Only the typeface changes; the title's size and colour stay as they were.
        centerTitle.setTypeface(android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
    }

    /** Same as applyDefaultStyle. */
    public void initStyle() {
        applyDefaultStyle();
    }

    /** Same as applyDefaultStyle. */
    public void applyTitleStyle() {
        applyDefaultStyle();
    }

    /** Same as applyDefaultStyle. */
    public void updateHeaderStyle() {
        applyDefaultStyle();
    }

    /** Same as setOnClickBackListener. */
    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        setOnClickBackListener(listener);
    }

    /** The 1dp line under the header (bar_view). */
    public void setDividerVisible(boolean visible) {
        // bar_view may be missing from the layout, and then showBar and hideBar both do nothing.
        if (visible) {
            showBar();
        } else {
            hideBar();
        }
    }

    /** Same as setTitleBackgroundResourceLayout, for a colour resource. */
    public void setBackgroundColorRes(int colorRes) {
        // setBackgroundResource accepts a colour resource as well as a drawable and draws it as a
        // solid fill.
        setTitleBackgroundResourceLayout(colorRes);
    }

    public void setLeftImageResource(int resource) {
        // A resource of 0 removes the icon. Any other id is loaded and placed left of the text at
        // its intrinsic size, and the other three compound drawables are set to null.
        leftButton.setCompoundDrawablesWithIntrinsicBounds((resource == 0) ? null : getResources().getDrawable(resource), null, null, null);

    }

    public void setRightImageResource(int resource) {
        // The same rule as the left icon applies: 0 clears it, and the icon goes to the left of
        // the right button's text.
        rightButton.setCompoundDrawablesWithIntrinsicBounds((resource == 0) ? null : getResources().getDrawable(resource), null, null, null);
    }

    public void showBar() {
        if (barView != null) {
            barView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBar() {
        if (barView != null) {
            barView.setVisibility(View.GONE);
        }
    }

    public void setRightImageUrl(String url) {
        if (rightImage != null) {
            // The image stays visible after this, and setLeftRightVisibility does not affect it.
            rightImage.setUrl(url);
            rightImage.setVisibility(View.VISIBLE);
        }
    }

    public void setCenterImageResource(int resource) {
        // Unlike on the buttons, the title's icon is placed to the right of its text; 0 removes
        // it.
        centerTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, (resource == 0) ? null : getResources().getDrawable(resource), null);
    }

    public void setAnimationImageResource(int resource) {
        // animationButton is used here without a null check, so the layout must contain the
        // animation button.
        animationButton.setCompoundDrawablesWithIntrinsicBounds((resource == 0) ? null : getResources().getDrawable(resource), null, null, null);
    }

    public void setLeftCloseTextColor(int color) {
        leftClose.setTextColor(color);
    }

    public void setLeftCloseVisible(int visible) {
        // visible takes a View visibility constant, not a boolean.
        leftClose.setVisibility(visible);
    }

    /**
     * The close button is not routed through onHeaderClick; its clicks reach only this listener.
     */
    public void setLeftCloseClickListener(OnClickListener listener) {
        leftClose.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    public void setIsCloud(boolean isCloud) {
        // Clears all padding on the left button.
        leftButton.setPadding(0, 0, 0, 0);
    }

    public void setRightText(String text) {
        // Setting the text also makes the right button visible.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
    }

    public String getAnimationText() {
        return animationButton.getText().toString();
    }

    public void setAnimationText(String text) {
        animationButton.setText(text);
    }

    public String getRightText() {
        return rightButton.getText().toString();
    }

    public void setAnimationTextEnable(boolean isEnable) {
        animationButton.setEnabled(isEnable);
    }

    public void setLeftTextEnable(boolean isEnable) {
        leftButton.setEnabled(isEnable);
    }

    public void setRightTextEnable(boolean isEnable) {
        rightButton.setEnabled(isEnable);
    }

    public void setLeftRightVisibility(int leftVisble, int rightVisble) {
        // Each argument takes View.VISIBLE, INVISIBLE or GONE, and the right image is not
        // affected.
        leftButton.setVisibility(leftVisble);
        rightButton.setVisibility(rightVisble);
    }

    public void setTitleBackgroundColorLayout(int color) {
        // color is a colour resource id resolved through getColor, unlike setCenterTextColor,
        // which takes a colour value.
        titleLayout.setBackgroundColor(getResources().getColor(color));
    }

    public void setTitleBackgroundResourceLayout(int resid) {
        titleLayout.setBackgroundResource(resid);
    }

    public void setCenterTextColor(int color) {
        centerTitle.setTextColor(color);
    }

    public void setCenterTextColor(ColorStateList colors) {
        centerTitle.setTextColor(colors);
    }

    /**
     * These getters hand out the live child views, so changes made through them show in the header
     * at once.
     */
    public View getHeaderAnimationView() {
        return animationButton;
    }

    public TextView getHeaderRightView() {
        return rightButton;
    }

    public View getHeaderCenterView() {

        return centerTitle;
    }

    public View getHeaderLinlayoutView() {

        return titleLayout;
    }

    public void setDrawSideEnable(boolean enable) {
        // This works only when the centre title is a StrokeTextView; for any other CustomTextView
        // nothing happens.
        if (centerTitle instanceof StrokeTextView) {
            ((StrokeTextView) centerTitle).setDrawSideLine(enable);
        }
    }

    public void setCenterViewVisible(int visibility) {
        centerTitle.setVisibility(visibility);
    }

    public void setRightTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void release() {

    }

}
