package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the rapid calculation screens: a left button (click 0), the centre title (click 2)
 * and a right button (click 1).
 */
public class CommonHeaderView extends RelativeLayout implements View.OnClickListener {

    public static final int LEFT_BUTTON = 0;
    public static final int RIGHT_BUTTON = 1;
    public static final int CENTER_TITLE = 2;

    public interface HeaderClickListener {
        void onHeaderClick(int which);
    }

    private final ImageView leftButton;
    private final ImageView rightButton;
    private final TextView titleText;
    private HeaderClickListener listener;

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        leftButton = new ImageView(context);
        LayoutParams leftParams = new LayoutParams(size, size);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        leftButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(leftButton, leftParams);

        rightButton = new ImageView(context);
        LayoutParams rightParams = new LayoutParams(size, size);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightButton.setVisibility(GONE);
        addView(rightButton, rightParams);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftButton) {
            listener.onHeaderClick(LEFT_BUTTON);
        } else if (v == rightButton) {
            listener.onHeaderClick(RIGHT_BUTTON);
        } else if (v == titleText) {
            listener.onHeaderClick(CENTER_TITLE);
        }
    }

    public void setHeaderClickListener(HeaderClickListener listener) {
        this.listener = listener;
    }

    public void setOnHeaderClickListener(HeaderClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setCenterText(String title) {
        setTitle(title);
    }

    public void setLeftIcon(int resId) {
        leftButton.setImageResource(resId);
        leftButton.setVisibility(VISIBLE);
    }

    public void setLeftImage(int resId) {
        setLeftIcon(resId);
    }

    public void setLeftButton(int resId) {
        setLeftIcon(resId);
    }

    /**
     * Visibility (View.VISIBLE, GONE, ...) of the left and the right button.
     */
    public void setButtonVisibility(int left, int right) {
        leftButton.setVisibility(left);
        rightButton.setVisibility(right);
    }

    public void setHeaderBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setBackgroundColorRes(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }
}
