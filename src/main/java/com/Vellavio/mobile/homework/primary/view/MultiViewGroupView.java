/*
 * Lays out arbitrary views as a vertical stack of LinearLayouts. Each inner layout holds up to
 * maxRows views before the next one is started, which wraps content into rows. Views are removed
 * from the end, one at a time, and empty inner layouts are dropped.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 描述: 当其内容大小超过一个layout的大小时，自动添加layout，就
 * 像一段段接续起来一样
 */
public class MultiViewGroupView extends LinearLayout {

    private static final int DEFAULT_MAX_ROWS = 4;
    /**
     * The count of views per inner layout. For example, with 4, ten views make rows of 4, 4 and 2.
     */
    private int maxRows = DEFAULT_MAX_ROWS;//每个单独的子Layout里最多显示多少个
    private Context context;

    public MultiViewGroupView(Context context) {
        this(context, null);
    }

    public MultiViewGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Only passes through to LinearLayout; no listener or other wiring is added here.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }


    /**
     * Only affects views added afterwards.
     */
    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    /**
     * 水平加入子view，形成多重联合层
     *
     * @param child       需要添加的子view
     * @param layoutParam 子view需要添加的paramter
     */
    public void addChildView(View child, LinearLayout.LayoutParams layoutParam) {
        // With no rows yet, the first horizontal row is created.
        int count = getChildCount();
        if (count == 0) {
            LinearLayout childLayout = new LinearLayout(context);
            childLayout.setOrientation(LinearLayout.HORIZONTAL);
            addView(childLayout);
            childLayout.addView(child, layoutParam);
        } else {
            // Assumes the last child is a LinearLayout made by this class. Its orientation is
            // reset to horizontal each time.
            LinearLayout group = (LinearLayout) getChildAt(count - 1);
            group.setOrientation(LinearLayout.HORIZONTAL);
            // Appends to the last row while it has room, otherwise opens a new row.
            if (group.getChildCount() < maxRows) {
                group.addView(child, layoutParam);
            } else {
                LinearLayout childLayout = new LinearLayout(context);
                childLayout.setOrientation(LinearLayout.HORIZONTAL);
                addView(childLayout);
                childLayout.addView(child, layoutParam);
            }
        }
    }

    /**
     * 按照给定的orientation方向加入子view，形成多重联合层
     *
     * @param child       需要添加的子view
     * @param layoutParam 子view需要添加的paramter
     * @param orientation 需要添加的方向
     */
    public void addChildViewWithOrientation(View child, LinearLayout.LayoutParams layoutParam, int orientation) {
        // Same wrapping rule as addChildView, but the given orientation is applied to the reused
        // row and to new rows.
        int count = getChildCount();
        if (count == 0) {
            LinearLayout childLayout = new LinearLayout(context);
            childLayout.setOrientation(orientation);
            addView(childLayout);
            childLayout.addView(child, layoutParam);
        } else {
            LinearLayout group = (LinearLayout) getChildAt(count - 1);
            group.setOrientation(orientation);
            if (group.getChildCount() < maxRows) {
                group.addView(child, layoutParam);
            } else {
                LinearLayout childLayout = new LinearLayout(context);
                childLayout.setOrientation(orientation);
                addView(childLayout);
                childLayout.addView(child, layoutParam);
            }
        }
    }

    public void removeLastChild() {
        int count = getChildCount();
        if (count > 0) {
            // Removes the last view. Once a row empties, the row itself is removed, so no empty
            // rows are left behind.
            LinearLayout group = (LinearLayout) getChildAt(count - 1);
            int childnum = group.getChildCount();
            if (childnum > 1) {
                group.removeViewAt(childnum - 1);
            } else if (childnum == 1) {
                group.removeViewAt(0);
                removeView(group);
            } else {
                removeView(group);
            }
        }
    }
}
