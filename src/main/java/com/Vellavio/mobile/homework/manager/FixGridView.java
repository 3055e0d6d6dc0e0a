/*
 * Grid view that measures tall enough to show all rows at once, so it never scrolls.
 */
package com.Vellavio.mobile.homework.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FixGridView extends GridView {
    
	public FixGridView(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	}

	/**
	 * 设置不滚动
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	
	{
	 
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds; AT_MOST lets the grid
		// take its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
	 
		super.onMeasure(widthMeasureSpec, expandSpec);
	 
	}
}
