/*
 * Caps this layout's measured height and width before FrameLayout measures its children. Each cap
 * is either a fixed dimension or a ratio of the parent's size, or of the screen's size when there
 * is no parent. Attributes are read once at construction. Each onMeasure then refreshes the
 * reference size, recomputes the caps from it, and shrinks the incoming measure spec sizes to the
 * caps.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.Vellavio.mobile.homework.primary.R;

/**
 * 可以限制最大高度/宽度的layout,最大高度/宽度可以是父控件(没有父控件时为屏幕)大小的一个比例或者固定的值
 * 该控件的宽高变化规则:
 * 1.first_ratio_height/first_ratio_width为true(默认)且设置了比例时,按照比例来确定
 * 2.first_ratio_height/first_ratio_width为false时,优先使用固定的值,没有设置固定值时才按照比例来确定
 */
public class MaxLayout extends FrameLayout {
    /**
     * A ratio of the reference height; -1 means no ratio is set.
     */
    private float maxHeightRatio = -1;//如果设置了maxHeight属性,就不用设置maxHeightRatio属性,假如两个都设置了,那么默认使用maxHeightRatio计算的值
    /**
     * The height cap in pixels. It is loaded from the attribute and may be overwritten by
     * computeMaxSizes; any negative value means no cap.
     */
    private float maxHeight = -1;//如果设置了maxHeight属性,就不用设置maxHeightRatio属性,假如两个都设置了,那么默认使用maxHeightRatio计算的值

    private float maxWidthRatio = -1;//如果设置了maxWidth属性,就不用设置maxWidthRaio属性,假如两个都设置了,那么默认使用maxWidthRatio计算的值
    private float maxWidth = -1;//如果设置了maxWidth属性,就不用设置maxWidthRaio属性,假如两个都设置了,那么默认使用maxWidthRatio计算的值

    /**
     * Refreshed by updateScreenSize at the start of every onMeasure, so the ratios always apply to
     * the latest reference size.
     */
    private int screenWidth;//父控件或屏幕的像素宽度
    private int screenHeight;//父控件或屏幕的像素高度

    private boolean firstRatioHeight = true;//如果默认格式高度是固定值,那么就设置默认为false
    private boolean firstRatioWidth = true;//如果默认格式的宽度是固定值,那么就设置默认为false

    public MaxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public MaxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Without attributes every field keeps its default of -1 or true, so onMeasure applies no cap.
     */
    public MaxLayout(Context context) {
        super(context);
    }

    /**
     * The defaults match the field initialisers, so a missing attribute leaves that dimension with
     * no cap.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxLayout);
        if (typedArray != null) {
            firstRatioHeight = typedArray.getBoolean(R.styleable.MaxLayout_first_ratio_height, true);
            firstRatioWidth = typedArray.getBoolean(R.styleable.MaxLayout_first_ratio_width, true);
            maxHeightRatio = typedArray.getFloat(R.styleable.MaxLayout_max_height_ratio, -1);
            // getDimension converts dp or sp into pixels, so maxHeight is compared directly
            // against measure spec sizes.
            maxHeight = typedArray.getDimension(R.styleable.MaxLayout_max_height, -1);
            maxWidthRatio = typedArray.getFloat(R.styleable.MaxLayout_max_width_ratio, -1);
            maxWidth = typedArray.getDimension(R.styleable.MaxLayout_max_width, -1);
            typedArray.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The reference size must be current before computeMaxSizes multiplies by it.
        updateScreenSize();
        computeMaxSizes();
        //设置高度的最大值,未设置(小于0)时不限制
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Only the size shrinks. For example, with a parent 1000px tall and a ratio of 0.5,
        // maxHeight becomes 500, so an incoming 800 becomes 500.
        if (maxHeight >= 0 && heightSize > maxHeight) {
            heightSize = (int) maxHeight;
        }
        // The original mode is kept, so EXACTLY stays exact at the smaller size, and AT_MOST gets
        // a lower ceiling.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        //设置宽度的最大值,未设置(小于0)时不限制
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        if (maxWidth >= 0 && widthSize > maxWidth) {
            widthSize = (int) maxWidth;
        }
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, widthMode);

        // FrameLayout measures its children against the clamped specs, so children never exceed
        // the caps.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 计算出高度和宽度初步确定的值,再经过模式的调整,最终确定出view的绘制大小
     */
    private void computeMaxSizes() {
        // The ratio wins whenever it is positive and firstRatioHeight is true. Otherwise the ratio
        // is used only when no fixed height was given and the reference height is known.
        if ((firstRatioHeight && maxHeightRatio > 0) || (!firstRatioHeight && maxHeight < 0 && screenHeight > 0)) {
            maxHeight = screenHeight * maxHeightRatio;
        }
        // Same rule as the height, applied to the width. For example, a screen 1080px wide with a
        // ratio of 0.8 gives a maxWidth of 864.
        if ((firstRatioWidth && maxWidthRatio > 0) || (!firstRatioWidth && maxWidth < 0 && screenWidth > 0)) {
            maxWidth = screenWidth * maxWidthRatio;
        }
    }

    /**
     * 获得parent的大小, 假如没有parent就用屏幕大小
     */
    private void updateScreenSize() {
        // A view attached to a parent measures against that parent's current size, not the screen.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            screenWidth = parent.getWidth();
            screenHeight = parent.getHeight();
        } else {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metric = new DisplayMetrics();
            // If the window service is unavailable, the previous reference size is kept.
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(metric);
                int width = metric.widthPixels;     // 屏幕宽度（像素）
                int height = metric.heightPixels;   // 屏幕高度（像素）
                screenWidth = width;
                screenHeight = height;
            }
        }

    }
}
