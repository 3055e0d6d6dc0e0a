/*
 * Always reports itself as focused and ignores focus changes, so TextView behaviour that depends
 * on focus, such as marquee scrolling, keeps running without the view holding focus.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public boolean isFocused() {
		return true;
	}
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
	}
}
