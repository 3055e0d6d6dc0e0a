/*
 * A FrameLayout that caps its measured width and height, either with fixed dimensions or with a
 * ratio of the parent's size, both read from MaxLayout XML attributes. Each onMeasure first reads
 * the parent size, or the screen size when the view is detached. It then turns the ratios into max
 * values and shrinks the incoming measure specs, keeping their modes, before FrameLayout measures
 * the children. A negative cap means no limit.
 */
package com.sybelio.expandhomework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sybelio.expandhomework.R;

public class MaxLayout extends FrameLayout
{

    /**
     * -1 means unset, and a ratio is applied under first_ratio settings only when it is positive.
     */
    private float maxHeightRatio = -1f;
    private float maxHeight = -1f;
    private float maxWidthRatio = -1f;
    private float maxWidth = -1f;

    /**
     * When true, a positive ratio overrides the max dimension on every measure pass.
     */
    private boolean firstRatioHeight = true;
    private boolean firstRatioWidth = true;

    private int parentWidth;
    private int parentHeight;

    /**
     * No attributes are read here, so every cap stays -1 and the layout measures like a plain
     * FrameLayout.
     */
    public MaxLayout(Context context)
    {
        super(context);
    }

    public MaxLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MaxLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs)
    {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxLayout);

        if (a != null)
        {
            firstRatioHeight = a.getBoolean(R.styleable.MaxLayout_first_ratio_height, true);
            firstRatioWidth = a.getBoolean(R.styleable.MaxLayout_first_ratio_width, true);

            maxHeightRatio = a.getFloat(R.styleable.MaxLayout_max_height_ratio, -1f);
            // getDimension returns pixels, so max_height compares directly with measure spec
            // sizes.
            maxHeight = a.getDimension(R.styleable.MaxLayout_max_height, -1f);
            maxWidthRatio = a.getFloat(R.styleable.MaxLayout_max_width_ratio, -1f);
            maxWidth = a.getDimension(R.styleable.MaxLayout_max_width, -1f);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        readParentSize();
        applyMaxSizes();

        int heighMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example: a max height of 600 and an incoming size of 900 give 600, while an incoming
        // size of 400 stays 400.
        int calculatedHeight = maxHeight >= 0 && heightSize > maxHeight ? (int) maxHeight : heightSize;
        // The original mode is kept, so an EXACTLY spec becomes exactly the capped size and an
        // AT_MOST spec gets a lower ceiling.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(calculatedHeight, heighMode);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int calculatedWidth = maxWidth >= 0 && widthSize > maxWidth ? (int) maxWidth : widthSize;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(calculatedWidth, widthMode);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Example: a ratio of 0.5 with a parent height of 1200 gives maxHeight 600.
     */
    private void applyMaxSizes()
    {
        // The result is stored back into maxHeight, so with first_ratio_height false it is no
        // longer negative and later passes keep the first value computed from a laid-out parent.
        if ((firstRatioHeight && maxHeightRatio > 0) || (!firstRatioHeight && maxHeight < 0 && parentHeight > 0))
            maxHeight = maxHeightRatio * parentHeight;

        // Follows the same rule as the height, using the width ratio and the parent width.
        if ((firstRatioWidth && maxWidthRatio > 0) || (!firstRatioWidth && maxWidth < 0 && parentWidth > 0))
            maxWidth = maxWidthRatio * parentWidth;
    }

    @SuppressWarnings("deprecation")
    private void readParentSize()
    {
        // A parent that has not been laid out yet reports 0 here.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null)
        {
            parentWidth = parent.getWidth();
            parentHeight = parent.getHeight();
        }
        else
        {

            // A detached view falls back to the full display size in pixels.
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();

            if (wm != null)
            {
                wm.getDefaultDisplay().getMetrics(metrics);

                parentWidth = metrics.widthPixels;
                parentHeight = metrics.heightPixels;
            }
        }
    }
}
