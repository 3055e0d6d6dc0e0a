/*
 * Caps a RecyclerView's measured size by swapping the parent's measure specs for AT_MOST specs of
 * the set limits before normal measuring.
 */
package com.jalrorix.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that grows with its content up to a maximum height and width (px; 0 means no limit),
 * scrolling beyond that.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;
    private int maxWidth;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Re-measures so the new cap applies without waiting for another layout pass.
        requestLayout();
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Replaces the parent's height spec entirely, even an exact one: with maxHeight 600,
        // content 400 px tall measures 400, and content 1000 px tall measures 600 and scrolls.
        if (maxHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        if (maxWidth > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
