/*
 * A ListView that expands to the height of all its rows so an enclosing ScrollView does the
 * scrolling.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForScrollViewExpand extends ListView {
	
	public ListViewForScrollViewExpand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewForScrollViewExpand(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForScrollViewExpand(Context context) {
		super(context);
	}
	
	// 展开全部高度，不在自身内部滚动
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with this very large bound makes the ListView sum all row heights instead of
		// clipping to the parent's height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
