/*
 * A ListView that measures itself at full content height so it can sit inside another scrolling
 * container without scrolling on its own.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForListView extends ListView{

	private int height = 0;

	public ListViewForListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForListView(Context context) {
		super(context);
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	/**
	 * 设置不滚动
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits inside a MeasureSpec's size bits, and AT_MOST makes ListView
		// measure every row and take their total height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
