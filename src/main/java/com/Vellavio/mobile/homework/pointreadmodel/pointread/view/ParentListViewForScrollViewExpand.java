/*
 * Makes a ListView measure tall enough for every row, so all rows get laid out when it sits inside
 * a scrolling parent.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ParentListViewForScrollViewExpand extends ListView{

	public ParentListViewForScrollViewExpand(Context context) {
		super(context);
		
	}

	public ParentListViewForScrollViewExpand(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		
	}

	public ParentListViewForScrollViewExpand(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so MAX_VALUE shifted right by two is the
		// largest size that still fits. AT_MOST with that size lets ListView add up all its row
		// heights.
		int expandSpec =View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
