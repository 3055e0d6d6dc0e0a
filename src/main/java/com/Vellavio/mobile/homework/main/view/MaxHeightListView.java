/*
 * A ListView whose height is capped at maxHeight pixels, 100 by default, by rewriting the height
 * spec before the normal measurement.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MaxHeightListView extends ListView {

	private float maxHeight = 100;

	/**
	 * The value is in pixels and takes effect the next time the view is measured.
	 */
	public void setmMaxHeight(float maxHeight) {
		this.maxHeight = maxHeight;
	}

	public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MaxHeightListView(Context context) {
		this(context, null);
	}

	public MaxHeightListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * When the cap fits inside the parent's offered size, the spec becomes AT_MOST the cap: an
	 * offer of 800 with maxHeight 300 measures to at most 300. Otherwise, including a cap of -1 or
	 * below, the parent's spec passes through unchanged. The float is truncated toward zero.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = heightMeasureSpec;
		int h = MeasureSpec.getSize(heightMeasureSpec);

		// 最大高度不超过可用高度时，按最大高度限制
		if (maxHeight <= h && maxHeight > -1) {
			int height = Float.valueOf(maxHeight).intValue();
			expandSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
