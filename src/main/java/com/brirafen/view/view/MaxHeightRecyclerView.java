/*
 * RecyclerView whose measured size can be capped on either axis. When maxHeight or maxWidth is
 * positive, onMeasure swaps the parent's spec on that axis for an AT_MOST spec of the cap before
 * RecyclerView measures. maxHeight can come from the TopShaderRecyclerView_maxHeight XML attribute
 * or setMaxHeight, and maxWidth only from setMaxWidth.
 */
package com.brirafen.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import diyi.book.R;

/**
 * 限制高度
 */
public class MaxHeightRecyclerView extends RecyclerView {
    // 最大高度
    private int maxHeight;
    /**
     * Width cap in pixels; 0, the initial value, means no cap.
     */
    private int maxWidth;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context,
                                 AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 用于获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TopShaderRecyclerView);
        // maxHeight最大高度
        maxHeight = (int) typedArray.getDimension(R.styleable.TopShaderRecyclerView_maxHeight,
                0);
        // getDimension gave pixels, truncated to int; if the attribute is absent the value is 0,
        // which leaves the height uncapped.
        typedArray.recycle();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes the new cap take effect in the next measure pass; setMaxWidth does
        // the same for width.
        requestLayout();
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int expandSpec = heightSpec;
        // The parent's mode and size on this axis are replaced, not combined: with maxHeight 400,
        // the list measures under AT_MOST 400 even if the parent passed EXACTLY 600 or
        // UNSPECIFIED.
        if (maxHeight > 0) {
            expandSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        int expandWidthSpec = widthSpec;
        if (maxWidth > 0) {
            expandWidthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        }
        super.onMeasure(expandWidthSpec, expandSpec);

    }
}
