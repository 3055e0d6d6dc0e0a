/*
 * Grid layout manager that works out its column count from a column width instead of being given
 * the count. The Activity-based constructor fixes the count once from the screen width. The other
 * constructor stores a width, and onLayoutChildren recomputes the count from the view's own size
 * on the next layout after that width changes.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.utils.Utils;

public class GridAutofitLayoutManager extends GridLayoutManager {

    private int columnWidth;
    private boolean needsSpanUpdate = true;

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        Activity activity = (Activity) context;
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        // Screen width less 63dp, divided by the column width: a 1080 px screen at density 3
        // leaves 1080 - 189 = 891 px, and 200 px columns give 4. The columnWidth field stays 0 in
        // this constructor, so onLayoutChildren never recomputes this count.
        int width = screenWidth - Utils.dip2px(context, 63);
        setSpanCount(width / columnWidth);
    }


    public GridAutofitLayoutManager(Context context, int columnWidth, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
        // Assigns the parameter, not the field; setColumnWidth then copies it into the field
        // because it differs from 0, and the recompute flag stays set.
        columnWidth = resolveColumnWidth(context, columnWidth);
        setColumnWidth(columnWidth);
    }

    private int resolveColumnWidth(Context mContext, int columnWidth) {
        return columnWidth <= 0 ? (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48, mContext.getResources().getDisplayMetrics()
        ) : columnWidth;
    }

    public void setColumnWidth(int newColumnWidth) {
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            needsSpanUpdate = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();
        if (needsSpanUpdate && columnWidth > 0 && width > 0 && height > 0) {
            // Uses the space across the scroll direction minus padding, with at least one span:
            // 1000 px wide with 20 px padding on each side and 240 px columns gives 960 / 240 = 4.
            int spans = getOrientation() == VERTICAL ? width - getPaddingRight() - getPaddingLeft() : height - getPaddingTop() - getPaddingBottom();
            setSpanCount(Math.max(1, spans / columnWidth));
            needsSpanUpdate = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}
