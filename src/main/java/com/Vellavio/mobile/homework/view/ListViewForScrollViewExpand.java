/*
 * A ListView that always measures as tall as all its rows, so it can sit inside a ScrollView
 * without scrolling on its own.
 */
package com.Vellavio.mobile.homework.view;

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

	// measures every row so the list can sit fully expanded inside a ScrollView
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 fits within a MeasureSpec's 30 size bits, leaving the two mode bits
		// clear. With AT_MOST, ListView measures its rows and takes their total height.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

}
